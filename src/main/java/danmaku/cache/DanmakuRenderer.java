/*
 * Builds the resources for rendering cached danmaku bitmaps: a main-looper Handler, a low-priority
 * "Danmaku-Cache" HandlerThread with an ActionHandler on its looper, a BitmapPool, atomic counters
 * for bitmap creation, reuse, pooling and recycling, and reusable Paint objects. queueRelease
 * hands back a bitmap tagged with a frame id through a lock-free ConcurrentLinkedQueue, so it can
 * be called from any thread.
 */
package danmaku.cache;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import cache.BitmapPool;
import kotlin.jvm.functions.Function0;
import handlers.ActionHandler;
import kotlin.Lazy;
import runtime.FloatUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class DanmakuRenderer {
    /**
     * Parsed once when the class loads. IconProvider also reads it to tint the high-like icon.
     */
    public static final int highLikeColor = Color.parseColor("#F6C343");
    public final float textSizePx;
    public final Function0 releaseCallback;
    public final Paint bitmapPaint;
    public final BitmapPool bitmapPool;
    public final AtomicLong bitmapCreated;
    public final AtomicLong bitmapPutToPool;
    public final AtomicLong bitmapRecycled;
    public final AtomicLong bitmapReused;
    public final Handler handler;
    public final HandlerThread thread;
    public final Lazy lazyIcon;
    public final ActionHandler workerHandler;
    /**
     * These are atomic types, so they can be updated from more than one thread without locks.
     */
    public final AtomicInteger pendingCount;
    public final ConcurrentLinkedQueue releaseQueue;
    public final Paint textPaint;
    public final Paint strokePaint;
    public final Paint.FontMetrics fontMetrics;
    public final Paint fillPaint;
    public final Paint outlinePaint;
    public final RectF tempRect;

    public DanmakuRenderer(float textSizePx, Looper mainLooper, Function0 releaseCallback) {
        this.textSizePx = textSizePx;
        this.releaseCallback = releaseCallback;
        Handler handler = new Handler(mainLooper);
        this.handler = handler;
        HandlerThread thread = new HandlerThread("Danmaku-Cache");
        thread.start();
        // getLooper() waits until run() has begun, by which time the thread id is recorded.
        thread.getLooper();
        try {
            // On Android's scale, priority 10 is lower than the default 0, so this thread yields
            // CPU to normal-priority threads. The thread id is valid only after the getLooper()
            // wait above.
            android.os.Process.setThreadPriority(thread.getThreadId(), 10);
        } catch (Throwable e) {
            kotlin.ResultKt.createFailure(e);
        }
        this.thread = thread;
        Looper worker = this.thread.getLooper();
        Intrinsics.checkNotNullExpressionValue(worker, "getLooper(...)");
        this.workerHandler = new ActionHandler(this, worker, 1);
        this.bitmapPool = new BitmapPool(3);
        this.pendingCount = new AtomicInteger(0);
        this.releaseQueue = new ConcurrentLinkedQueue();
        this.bitmapCreated = new AtomicLong(0L);
        this.bitmapReused = new AtomicLong(0L);
        this.bitmapPutToPool = new AtomicLong(0L);
        this.bitmapRecycled = new AtomicLong(0L);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. The text and stroke paints are set up with the same
        // bold typeface and subpixel text setting.
        Paint paint = new Paint(1);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setSubpixelText(true);
        this.textPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setTypeface(Typeface.DEFAULT_BOLD);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setSubpixelText(true);
        this.strokePaint = paint2;
        this.fontMetrics = new Paint.FontMetrics();
        Paint bitmapPaint = new Paint(1);
        bitmapPaint.setFilterBitmap(true);
        this.bitmapPaint = bitmapPaint;
        Paint fillPaint = new Paint(1);
        fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint = fillPaint;
        Paint outlinePaint = new Paint(1);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(Math.max(1.0f, textSizePx));
        this.outlinePaint = outlinePaint;
        this.tempRect = new RectF();
        // The icon is taken from IconProvider.tintedIcon, the variant tinted with highLikeColor,
        // and wrapped in a Lazy instead of being stored as a drawable.
        this.lazyIcon = FloatUtils.lazy(IconProvider.tintedIcon);
    }

    /**
     * Null and already recycled bitmaps are ignored. Any other bitmap is queued with its frame id
     * and is not touched further here.
     */
    public final void queueRelease(Bitmap bitmap, int releaseAtFrameId) {
        if (bitmap == null) {
            return;
        }
        if (bitmap.isRecycled()) {
            return;
        }
        this.releaseQueue.add(new PendingRelease(bitmap, releaseAtFrameId));
    }
}
