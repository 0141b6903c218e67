package blbl.cat3399.feature.player.danmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import danmaku.cache.AppendPayload;
import danmaku.cache.DanmakuConfig;
import danmaku.cache.DanmakuDrawer;
import danmakudata.DanmakuItem;
import handlers.ActionHandler;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * The danmaku layer over the player. The activity hands it the danmaku (setDanmakus, appendSegment,
 * seekTo) and four providers read on every frame: the playback position (Long ms), whether it is
 * playing, the playback speed (Float) and the DanmakuConfig; the DanmakuDrawer lays out and draws.
 */
public class DanmakuView extends View {
    public final DanmakuDrawer drawer;
    public Function0 positionProvider;
    public Function0 playingProvider;
    public Function0 speedProvider;
    public Function0 configProvider;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawer = new DanmakuDrawer(this);
    }

    public void setProviders(Function0 position, Function0 playing, Function0 speed, Function0 config) {
        positionProvider = position;
        playingProvider = playing;
        speedProvider = speed;
        configProvider = config;
        invalidate();
    }

    public void setDanmakus(List<DanmakuItem> items) {
        drawer.actionHandler.obtainMessage(ActionHandler.SET_ITEMS, items).sendToTarget();
    }

    /** Adds a loaded segment; maxItems 0 keeps every danmaku. */
    public void appendSegment(int maxItems, List<DanmakuItem> items, boolean alreadySorted) {
        drawer.actionHandler.obtainMessage(ActionHandler.APPEND, new AppendPayload(maxItems, items, alreadySorted)).sendToTarget();
    }

    public void seekTo(long positionMs) {
        drawer.actionHandler.obtainMessage(ActionHandler.SEEK, positionMs).sendToTarget();
    }

    /** A cached line is ready: redraw on the next frame. */
    public void d() {
        postInvalidateOnAnimation();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawer.renderer.width = w;
        drawer.renderer.height = h;
        drawer.actionHandler.sendEmptyMessage(ActionHandler.LAYOUT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (configProvider == null) return;
        DanmakuConfig config = (DanmakuConfig) configProvider.invoke();
        drawer.currentFrame = config;
        long position = positionProvider != null ? ((Number) positionProvider.invoke()).longValue() : 0L;
        boolean playing = playingProvider != null && (Boolean) playingProvider.invoke();
        float speed = speedProvider != null ? ((Number) speedProvider.invoke()).floatValue() : 1f;
        drawer.draw(canvas, position, playing, speed, config);
        if (!playing && config.enabled && drawer.renderer.layoutTimeMs != drawer.renderer.timeMs
                && !drawer.actionHandler.hasMessages(ActionHandler.LAYOUT)) {
            drawer.actionHandler.sendEmptyMessage(ActionHandler.LAYOUT);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /** Stops the drawer and its threads; the view draws nothing afterwards. */
    public void release() {
        drawer.released = true;
        drawer.actionThread.quitSafely();
        drawer.cache.thread.quitSafely();
    }
}
