package layout;

import android.graphics.Bitmap;

import danmaku.cache.CacheRequest;
import danmakudata.DanmakuItem;

import java.util.List;

/**
 * One danmaku on screen: its kind, the time it entered (ms), its speed (px/ms, scrolling only),
 * width (px, padding included), lane top, and the cached bitmap of its line once the cache thread
 * made one (valid while bitmapVersion is the renderer's).
 */
public final class LayoutItem {
    /** Ordinal order matters: 0 scrolls right to left, 1 top, 2 bottom. */
    public enum Kind {
        SCROLL, TOP, BOTTOM
    }

    public final Kind type;
    public final DanmakuItem danmaku;
    public final int startTimeMs;
    public final float speed;
    public final float width;
    public final float y;
    public volatile List spans;
    public volatile Bitmap bitmap;
    public volatile int bitmapVersion;
    public CacheRequest request;
    /** Set once the item left the screen; a bitmap made after that goes straight back. */
    public volatile boolean removed;

    public LayoutItem(Kind type, DanmakuItem danmaku, int startTimeMs, float speed, float width, float y, List spans) {
        this.type = type;
        this.danmaku = danmaku;
        this.startTimeMs = startTimeMs;
        this.speed = speed;
        this.width = width;
        this.y = y;
        this.spans = spans;
    }
}
