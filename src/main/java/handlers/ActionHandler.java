package handlers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import danmaku.TimeRange;
import danmaku.cache.AppendPayload;
import danmaku.cache.DanmakuDrawer;
import danmaku.cache.DanmakuRenderer;
import danmaku.cache.TextRenderer;

import java.util.List;

import layout.LayoutItem;

/**
 * The danmaku engine's background handlers, chosen by kind. 1 = the bitmap cache thread of a
 * DanmakuRenderer (3201: draw a line into its bitmap). 2 = the action thread of a DanmakuDrawer:
 * 3101 replace the list, 3102 append (AppendPayload), 3103 keep only the items of a TimeRange,
 * 3104 seek (Long ms), 3106 clear the screen, 3107 lay out once (a paused redraw); each ends with
 * a fresh layout and a redraw of the view.
 */
public final class ActionHandler extends Handler {
    public static final int SET_ITEMS = 3101;
    public static final int APPEND = 3102;
    public static final int KEEP_RANGE = 3103;
    public static final int SEEK = 3104;
    public static final int CLEAR = 3106;
    public static final int LAYOUT = 3107;
    public static final int RENDER_BITMAP = 3201;

    public final Object owner;
    public final int kind;

    public ActionHandler(Object owner, Looper looper, int kind) {
        super(looper);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        if (kind == 1) {
            if (msg.what == RENDER_BITMAP) TextRenderer.renderBitmap((DanmakuRenderer) owner, (LayoutItem) msg.obj);
            return;
        }
        DanmakuDrawer drawer = (DanmakuDrawer) owner;
        if (drawer.released) return;
        TextRenderer renderer = drawer.renderer;
        switch (msg.what) {
            case SET_ITEMS:
                renderer.setItems((List) msg.obj);
                break;
            case APPEND:
                renderer.append((AppendPayload) msg.obj);
                break;
            case KEEP_RANGE:
                renderer.keepRange((TimeRange) msg.obj);
                break;
            case SEEK:
                renderer.seek((Long) msg.obj);
                break;
            case CLEAR:
                renderer.clearScreen();
                break;
            case LAYOUT:
                break;
            default:
                return;
        }
        renderer.layout(drawer);
        drawer.view.postInvalidate();
    }
}
