package tasks;

import android.view.Choreographer;

import danmaku.cache.DanmakuDrawer;

/**
 * A task posted to a looper, chosen by kind: 20 = start the danmaku drawer's frame callbacks on
 * its action thread.
 */
public final class FrameRequest implements Runnable {
    public final Object target;
    public final int kind;

    public FrameRequest(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        DanmakuDrawer drawer = (DanmakuDrawer) target;
        Choreographer.getInstance().removeFrameCallback(drawer.frameCallback);
        Choreographer.getInstance().postFrameCallback(drawer.frameCallback);
    }
}
