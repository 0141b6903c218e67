/*
 * Draws danmaku onto a Canvas on each frame for a DanmakuView and keeps the bitmap pool and
 * playback clock that drawing depends on. The constructor wires a DanmakuRenderer on the main
 * looper, whose callback calls view.d(). It also starts a "Danmaku-Action" HandlerThread whose
 * ActionHandler receives posted frame requests and messages. Each draw call first settles frame
 * scheduling from the enabled and playing flags, then returns due bitmaps to the pool. It then
 * advances a smoothed clock and paints the renderer's visible item buffer, either from cached
 * bitmaps or from text, emoji and icon spans. getStats reads the counters that draw and the cache
 * update and packs them into a DebugState.
 */
package danmaku.cache;

import handlers.ActionHandler;
import app.bitmap.BitmapIgnorer;
import app.bitmap.EmojiConfig;
import app.bitmap.EmojiLoader;
import frame.FrameCallback;
import layout.EmojiSpan;
import layout.IconSpan;
import layout.ItemBuffer;
import layout.LayoutItem;
import layout.Span;
import layout.TextSpan;
import cache.BitmapPool;
import tasks.FrameRequest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Choreographer;

import blbl.cat3399.feature.player.danmaku.DanmakuView;

import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.text.StringsKt;

/**
 * Owns one background HandlerThread for its whole life, so the thread and its handler are created
 * once in the constructor.
 */
public final class DanmakuDrawer {
    public boolean visible;
    public final DanmakuView view;
    public final DanmakuRenderer cache;
    public final TextRenderer renderer;
    public final TextRenderer activeRenderer;
    public final FrameClock clock;
    public volatile DanmakuConfig currentFrame;
    /**
     * Starts with zero permits; draw briefly takes a permit around stamping the item buffer and
     * then makes sure one is left available.
     */
    public final Semaphore frameGate;
    public final HandlerThread actionThread;
    public final ActionHandler actionHandler;
    public final FrameCallback frameCallback;
    /**
     * Compared with clock.lastFrameSeq on each draw; a different value makes the clock re-seed
     * from the player time instead of extrapolating.
     */
    public final AtomicInteger frameSeq;
    public volatile int drawSeq;
    /**
     * Incremented once per draw call, and the new value is the frame id used both for the release
     * queue and for renderer.drawSeq.
     */
    public final AtomicInteger drawCounter;
    /**
     * True while a FrameRequest has been posted for playback; cleared when playback pauses or
     * danmaku are disabled, so at most one request is outstanding.
     */
    public volatile boolean frameScheduled;
    /**
     * Once set, draw returns at its first line and does nothing.
     */
    public volatile boolean released;
    public final AtomicBoolean cancelled;
    public final AtomicLong totalDrawNanos;
    public final AtomicLong totalUploadNanos;
    public final AtomicLong frameCount;
    public volatile int drawnBitmapCount;
    public volatile int drawnTextCount;
    public volatile int displayTimeMs;
    public volatile long lastFrameNanos;
    public volatile float playbackSpeed;
    public volatile boolean playing;

    public DanmakuDrawer(DanmakuView view) {
        C3.j.g(view, "view");
        this.view = view;
        float density = view.getResources().getDisplayMetrics().density;
        Looper looper = Looper.getMainLooper();
        C3.j.f(looper, "getMainLooper(...)");
        
        // The callback returns kotlin.Unit because the renderer takes a Kotlin function; it
        // forwards to view.d().
        this.cache = new DanmakuRenderer(density, looper, () -> { view.d(); return kotlin.Unit.INSTANCE; });
        this.clock = new FrameClock();
        this.frameGate = new Semaphore(0);
        HandlerThread thread = new HandlerThread("Danmaku-Action");
        // The thread must be started before getLooper, which waits for the looper to be prepared.
        thread.start();
        this.actionThread = thread;
        Looper looper2 = actionThread.getLooper();
        C3.j.f(looper2, "getLooper(...)");
        
        this.actionHandler = new ActionHandler(this, looper2, 2);
        this.frameCallback = new FrameCallback(actionHandler, 1);
        this.frameSeq = new AtomicInteger(0);
        this.drawCounter = new AtomicInteger(0);
        this.cancelled = new AtomicBoolean(false);
        this.totalDrawNanos = new AtomicLong(0L);
        this.totalUploadNanos = new AtomicLong(0L);
        this.frameCount = new AtomicLong(0L);
        this.visible = true;

        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        C3.j.f(metrics, "getDisplayMetrics(...)");
        this.renderer = new TextRenderer(metrics, cache);
        // Both renderer fields refer to the same TextRenderer instance.
        this.activeRenderer = renderer;
    }

    /**
     * Builds a stats snapshot; averages use frameCount, while the upload figure is the running
     * total converted to milliseconds, not divided per frame.
     */
    public final DebugState getStats() {
        long count = G3.d_2.b(frameCount.get(), 1L);
        double avgNanos = totalDrawNanos.get();
        Double.isNaN(avgNanos);
        Double.isNaN(count);
        // Average draw time is total nanoseconds over the frame count, in ms; e.g. 50,000,000 ns
        // over 10 frames gives 5.0 ms.
        float averageDrawMs = (float) ((avgNanos / (double) count) / 1000000.0d);
        
        double maxNanos = totalUploadNanos.get();
        Double.isNaN(maxNanos);
        float maxDrawMs = (float) (maxNanos / 1000000.0d);

        BitmapPool bitmapPool = cache.bitmapPool;
        int poolCount;
        long poolBytes;
        // Locks the pool because draw adds bitmaps and bytes under the same monitor, so count and
        // bytes are read as a consistent pair.
        synchronized (bitmapPool) {
            poolCount = ((kotlin.collections.ArrayDeque) bitmapPool.deque).size();
            poolBytes = bitmapPool.bytes;
        }

        long totalAllocated = cache.bitmapCreated.get();
        long reused = cache.bitmapReused.get();
        long pooled = cache.bitmapPutToPool.get();
        long recycled = cache.bitmapRecycled.get();
        int activeCount = cache.pendingCount.get();
        // A pending count below zero is reported as zero.
        if (activeCount < 0) activeCount = 0;
        
        // Drawn counts come from the renderer, which draw updates at the end of each enabled
        // frame.
        return new DebugState(
            averageDrawMs,
            maxDrawMs,
            renderer.drawnBitmapCount,
            renderer.drawnTextCount,
            activeCount,
            poolCount,
            poolBytes,
            totalAllocated,
            reused,
            pooled,
            recycled
        );
    }
    
    public final void draw(Canvas canvas, long timeMs, boolean isPlaying, float speed, DanmakuConfig config) {
        C3.j.g(canvas, "canvas");
        if (released) return;
        
        if (!config.enabled) {
            // The condition reduces to frameScheduled; the scheduled frame is cancelled and a
            // permit is left on the gate.
            if ((visible || frameScheduled) && frameScheduled) {
                frameScheduled = false;
                // The zero-permit check keeps repeated calls from piling up permits.
                if (frameGate.availablePermits() == 0) frameGate.release();
                Choreographer.getInstance().removeFrameCallback(frameCallback);
            }
            if (visible && !released) {
                // Remove-then-send leaves at most one 3106 message queued, and it is sent only
                // while still marked visible, so later disabled frames do not resend it.
                actionHandler.removeMessages(3106);
                actionHandler.sendEmptyMessage(3106);
            }
            visible = false;
            return;
        }
        
        visible = true;
        if (isPlaying) {
            // Posts a frame request only on the transition into playback, then asks the view to
            // redraw on the next animation frame.
            if (!released && !frameScheduled) {
                frameScheduled = true;
                actionHandler.post(new FrameRequest(this, 20));
                view.postInvalidateOnAnimation();
            }
        } else if (frameScheduled) {
            frameScheduled = false;
            if (frameGate.availablePermits() == 0) frameGate.release();
            Choreographer.getInstance().removeFrameCallback(frameCallback);
        }
        
        int seq = drawCounter.incrementAndGet();

        // Hand back at most 24 bitmaps per frame whose release point has been reached.
        DanmakuRenderer releaseCache = renderer.cache;
        int releasedCount = 0;
        // The queue is read from its head and the loop stops at the first entry whose release
        // frame is later than seq, so entries behind it wait even if already due.
        while (releasedCount < 24) {
            PendingRelease entry = (PendingRelease) releaseCache.releaseQueue.peek();
            if (entry == null || entry.releaseAtFrameId > seq) break;
            releaseCache.releaseQueue.poll();
            releasedCount++;
            Bitmap bitmap = entry.bitmap;
            // An already-recycled bitmap still counts toward the 24 but bumps neither counter.
            if (bitmap.isRecycled()) continue;
            BitmapPool pool = releaseCache.bitmapPool;
            boolean pooled = false;
            synchronized (pool) {
                // Checked again under the pool lock because the bitmap may have been recycled
                // between the first check and taking the lock.
                if (bitmap.isRecycled()) {
                    continue;
                } else {
                    long size = G3.d_2.b(bitmap.getAllocationByteCount(), 0L);
                    if (size > 0L && size <= 52428800L) {
                        kotlin.collections.ArrayDeque deque = (kotlin.collections.ArrayDeque) pool.deque;
                        // The pool takes a bitmap only while it holds fewer than 72 bitmaps and
                        // the new total stays within 52,428,800 bytes (50 MiB); e.g. 49 MiB pooled
                        // plus a 2 MiB bitmap is rejected.
                        if (deque.size() < 72 && pool.bytes + size <= 52428800L) {
                            deque.addLast(bitmap);
                            pool.bytes += size;
                            pooled = true;
                        }
                    }
                }
            }
            AtomicLong counter;
            if (pooled) {
                counter = releaseCache.bitmapPutToPool;
            } else {
                // Bitmaps the pool cannot take are recycled.
                try {
                    bitmap.recycle();
                } catch (Throwable e) {
                    // A failing recycle is passed to C3.j.i and the bitmap is still counted as
                    // recycled.
                    C3.j.i(e);
                }
                counter = releaseCache.bitmapRecycled;
            }
            counter.incrementAndGet();
        }
        
        long drawTimeNanos = System.nanoTime();
        int frameSeqValue = frameSeq.get();
        double targetMs = G3.d_2.b(timeMs, 0L);
        // A NaN, infinite or non-positive speed is treated as 1.0.
        double scale = FrameClock.sanitizeScale(speed);
        long lastNanos = clock.lastTimeNanos;
        long clockTimeMs;
        // Extrapolation only continues when the clock has been seeded and frameSeq has not changed
        // since; otherwise the else branch re-seeds it.
        if (lastNanos != 0L && frameSeqValue == clock.lastFrameSeq) {
            long elapsedNanos = G3.d_2.b(drawTimeNanos - lastNanos, 0L);
            clock.lastTimeNanos = drawTimeNanos;
            clock.lastFrameSeq = frameSeqValue;
            if (!isPlaying) {
                // While paused after a pause, small player jitter under 120 ms is ignored; after
                // playing, the first paused frame snaps to the player time.
                if (!clock.wasScrolling) {
                    if (Math.abs(targetMs - clock.positionMs) >= 120.0) clock.positionMs = targetMs;
                } else {
                    clock.positionMs = targetMs;
                }
                clock.wasScrolling = false;
                clock.lastScale = scale;
                clockTimeMs = (long) clock.positionMs;
            } else if (clock.wasScrolling && !(Math.abs(scale - clock.lastScale) >= 0.0001)) {
                // Advance the clock between player updates; resync when it drifts too far.
                if (elapsedNanos > 0L) {
                    // Adds wall time times speed; e.g. 16,000,000 ns at speed 1.5 advances the
                    // position by 24 ms.
                    clock.positionMs = elapsedNanos / 1E06 * scale + clock.positionMs;
                }
                double position = clock.positionMs;
                // A non-finite or absurd position is reset to the player time before the range
                // checks run.
                if (Double.isInfinite(position) || Double.isNaN(position) || Math.abs(clock.positionMs) > 1E15) {
                    clock.positionMs = targetMs;
                }
                if (clock.positionMs < 0.0) clock.positionMs = 0.0;
                // The extrapolated clock may run ahead of or behind the player by under 2000 ms;
                // beyond that it jumps back to the player time.
                if (Math.abs(targetMs - clock.positionMs) >= 2000.0) clock.positionMs = targetMs;
                clock.wasScrolling = true;
                clock.lastScale = scale;
                clockTimeMs = (long) clock.positionMs;
            } else {
                clock.positionMs = targetMs;
                clock.wasScrolling = true;
                clock.lastScale = scale;
                clockTimeMs = (long) clock.positionMs;
            }
        } else {
            clock.lastTimeNanos = drawTimeNanos;
            clock.positionMs = G3.d_2.b(timeMs, 0L);
            clock.lastFrameSeq = frameSeqValue;
            clock.wasScrolling = isPlaying;
            clock.lastScale = FrameClock.sanitizeScale(speed);
            clockTimeMs = (long) clock.positionMs;
        }
        
        // Publishes the chosen time and frame id to the renderer before the buffer is stamped, so
        // the snapshot carries this frame's time.
        renderer.timeMs = G3.d_2.b(clockTimeMs, 0L);
        renderer.drawSeq = seq;
        
        // Whether or not a permit is obtained, drawing continues; the gate is topped back up after
        // the buffer's time and dirty flag are stamped.
        frameGate.tryAcquire();
        
        ItemBuffer snapshot = renderer.visibleItems;
        snapshot.timeMs = renderer.timeMs;
        snapshot.dirty = renderer.dirty;
        
        if (frameGate.availablePermits() == 0) frameGate.release();
        
        if (config.enabled) {
            float textSize = renderer.textSize;
            // Paint setters run only when a value differs, so repeated frames with the same config
            // avoid touching the shared paints.
            if (renderer.textPaint.getTextSize() != textSize) {
                renderer.textPaint.setTextSize(textSize);
                renderer.strokePaint.setTextSize(textSize);
            }
            Typeface typeface = config.fontWeight.typeface;
            if (!C3.j.c(renderer.textPaint.getTypeface(), typeface)) {
                renderer.textPaint.setTypeface(typeface);
                renderer.strokePaint.setTypeface(typeface);
            }
            if (renderer.strokePaint.getStrokeWidth() != renderer.strokeWidth) {
                renderer.strokePaint.setStrokeWidth(renderer.strokeWidth);
            }
            float padding = renderer.padding;
            // Opacity scaled by 255 becomes the alpha for bitmaps and emoji; at alpha 255 the
            // placeholder fill gets 34 and its border 102.
            int alpha = G3.d_2.f(C3.i_2.H(config.opacity * 255.0F), 0, 255);
            renderer.bitmapPaint.setAlpha(alpha);
            renderer.emojiPaint.setAlpha(alpha);
            int fillAlpha = G3.d_2.f(alpha * 34 / 255, 0, 255);
            int borderAlpha = G3.d_2.f(alpha * 102 / 255, 0, 255);
            // The fill is black and the border white, each carrying only the derived alpha.
            renderer.placeholderFillPaint.setColor(fillAlpha << 24);
            renderer.placeholderStrokePaint.setColor(borderAlpha << 24 | 0xffffff);
            renderer.textPaint.getFontMetrics(renderer.fontMetrics);
            Paint.FontMetrics fontMetrics = renderer.fontMetrics;
            float ascent = fontMetrics.ascent;
            // Font ascent is negative, so the baseline sits padding plus the ascent height below
            // the item's top; e.g. padding 4 and ascent -30 give 34.
            float baseline = padding - ascent;
            // Line height sizes the square used for each emoji and icon.
            float lineHeight = G3.d_2.a(fontMetrics.descent - ascent, 1.0F);
            int bitmapVersion = renderer.bitmapVersion;
            int width = renderer.width;
            if (width < 0) width = 0;
            int nowMs = (int) G3.d_2.c(renderer.timeMs, 2147483647L);
            int itemCount = snapshot.count;
            int textDrawn = 0;
            int bitmapDrawn = 0;
            for (int index = 0; index < itemCount; index++) {
                LayoutItem item = snapshot.items[index];
                if (item == null) continue;
                int ordinal = item.type.ordinal();
                float x;
                if (ordinal == 0) {
                    // Scrolling items move left from the right edge.
                    int elapsed = nowMs - item.startTimeMs;
                    if (elapsed < 0) elapsed = 0;
                    x = width - elapsed * item.speed;
                } else if (ordinal == 1 || ordinal == 2) {
                    // Top and bottom items are centered.
                    if (width > 0) {
                        // E.g. width 1920 and item width 400 give x = 760.
                        x = G3.d_2.a((width - item.width) / 2.0F, 0.0F);
                    } else {
                        x = 0.0F;
                    }
                } else {
                    // Item types other than the first three ordinals are rejected with an
                    // exception.
                    throw new P3.A_2((byte) 0);
                }
                float y = snapshot.ys[index];
                Bitmap cached = item.bitmap;
                // A cached bitmap is used only if it is live and rendered at the current bitmap
                // version; otherwise the item is drawn from its text.
                if (cached != null && !cached.isRecycled() && item.bitmapVersion == bitmapVersion) {
                    canvas.drawBitmap(cached, x, y, renderer.bitmapPaint);
                    bitmapDrawn++;
                    continue;
                }
                // Counted as text before the blank check, so blank items also count.
                textDrawn++;
                String text = item.danmaku.text;
                if (StringsKt.isBlank(text)) continue;
                boolean stroke = renderer.strokeWidth > 0.01F;
                // The item colour keeps its RGB and takes the frame alpha in place of its own
                // alpha bits.
                int color = item.danmaku.color & 0xffffff;
                if (stroke) {
                    // The stroke is black at 204/255 of the frame alpha, e.g. 204 at full opacity.
                    int strokeAlpha = G3.d_2.f(alpha * 204 / 255, 0, 255);
                    renderer.strokePaint.setColor(strokeAlpha << 24);
                }
                renderer.textPaint.setColor(color | alpha << 24);
                float drawX = x + padding;
                float drawY = y + baseline;
                List spans = item.spans;
                if (spans == null) {
                    // A null result from buildSpans means the text is drawn as a single plain run.
                    spans = renderer.buildSpans(item);
                    if (spans != null) {
                        // Text with emoji codes is only cached once the emoji table is loaded.
                        if (StringsKt.contains(item.danmaku.text, '[', false)) {
                            EmojiConfig emojiConfig = EmojiConfig.INSTANCE;
                            if (EmojiConfig.emojiCount > 0) {
                                item.spans = spans;
                            }
                        } else {
                            item.spans = spans;
                        }
                    }
                }
                // The stroke is drawn before the fill so the fill sits on top of the outline.
                if (spans == null) {
                    if (stroke) canvas.drawText(text, drawX, drawY, renderer.strokePaint);
                    canvas.drawText(text, drawX, drawY, renderer.textPaint);
                } else {
                    float top = y + padding;
                    float radius = G3.d_2.e(0.18F * lineHeight, 2.0F, 10.0F);
                    float iconGap = G3.d_2.a(0.14F * lineHeight, renderer.density * 2.0F);
                    // Each span advances drawX by its own width, so spans lay out left to right
                    // from the padded item origin.
                    for (Span span : (List<Span>) spans) {
                        float advance;
                        if (span instanceof TextSpan) {
                            TextSpan textSpan = (TextSpan) span;
                            int end = textSpan.end;
                            int start = textSpan.start;
                            if (end <= start) continue;
                            if (stroke) canvas.drawText(text, start, end, drawX, drawY, renderer.strokePaint);
                            canvas.drawText(text, textSpan.start, textSpan.end, drawX, drawY, renderer.textPaint);
                            // Advance is measured with the fill paint, not the stroke paint.
                            advance = renderer.textPaint.measureText(text, textSpan.start, textSpan.end);
                        } else {
                            if (span instanceof EmojiSpan) {
                                kotlin.Lazy loaderCache = EmojiLoader.lazyCache;
                                EmojiSpan emojiSpan = (EmojiSpan) span;
                                Bitmap emoji = EmojiLoader.getCachedBitmap(emojiSpan.key);
                                if (emoji != null) {
                                    // An emoji fills a lineHeight square at the padded top and
                                    // advances by exactly lineHeight, with no gap, skipping the
                                    // shared advance below.
                                    renderer.emojiRect.set(drawX, top, drawX + lineHeight, top + lineHeight);
                                    canvas.drawBitmap(emoji, null, renderer.emojiRect, renderer.emojiPaint);
                                } else {
                                    // Request the emoji and draw a placeholder until it is loaded.
                                    String url = EmojiLoader.getUrl(emojiSpan.key);
                                    // A load is requested again on every frame while the emoji is
                                    // not yet cached.
                                    if (url != null) EmojiLoader.load(url, BitmapIgnorer.INSTANCE);
                                    renderer.emojiRect.set(drawX, top, drawX + lineHeight, top + lineHeight);
                                    canvas.drawRoundRect(renderer.emojiRect, radius, radius, renderer.placeholderFillPaint);
                                    canvas.drawRoundRect(renderer.emojiRect, radius, radius, renderer.placeholderStrokePaint);
                                }
                                drawX += lineHeight;
                                continue;
                            }
                            // Spans that are neither text, emoji nor the icon are skipped without
                            // moving drawX.
                            if (!C3.j.c(span, IconSpan.INSTANCE)) continue;
                            Drawable icon = (Drawable) renderer.likeIcon.getValue();
                            // If the icon is unavailable nothing is drawn, but the space for it is
                            // still advanced.
                            if (icon != null) {
                                icon.setBounds(C3.i_2.H(drawX), C3.i_2.H(top), C3.i_2.H(drawX + lineHeight),
                                        C3.i_2.H(top + lineHeight));
                                icon.setAlpha(G3.d_2.f(alpha, 0, 255));
                                icon.draw(canvas);
                            }
                            advance = lineHeight + iconGap;
                        }
                        drawX += advance;
                    }
                }
            }
            // Stored on the renderer so getStats can report this frame's counts.
            renderer.drawnBitmapCount = bitmapDrawn;
            renderer.drawnTextCount = textDrawn;
        }
    }
}
