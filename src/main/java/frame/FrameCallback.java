package frame;

import android.view.Choreographer;

import danmaku.cache.DanmakuDrawer;
import handlers.ActionHandler;

/**
 * The danmaku drawer's vsync callback on its action thread (kind 1): while frames are scheduled it
 * lays out the frame, asks the view to redraw and waits for the next vsync.
 */
public final class FrameCallback implements Choreographer.FrameCallback {
    public final ActionHandler handler;
    public final int kind;

    public FrameCallback(ActionHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        DanmakuDrawer drawer = (DanmakuDrawer) handler.owner;
        if (!drawer.frameScheduled || drawer.released) return;
        drawer.renderer.layout(drawer);
        drawer.view.postInvalidateOnAnimation();
        Choreographer.getInstance().postFrameCallback(this);
    }
}
