package app.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;


import java.util.concurrent.ConcurrentHashMap;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class VideoShotCache {
    public static final BitmapFactory.Options decodeOptions;

    public static final Lazy placeholderBitmap;

    public final Object lock = new Object();

    /**
     * Holds at most 3 bitmaps, counted per entry since sizeOf is not overridden. Access goes
     * through lock.
     */
    public final LruCache<Integer, Bitmap> cache = new LruCache<>(3);

    public final ConcurrentHashMap<Integer, Object> inFlight = new ConcurrentHashMap<>();

    static {
        /* Left out of the build (README): an object made and dropped, of a class (config.DanmakuConfig)
         * that no class of the tree or a library stands for:
        new DanmakuConfig(14);
        */
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inScaled = false;
        decodeOptions = options;
        placeholderBitmap = LazyKt.lazy(PlaceholderBitmapProvider.INSTANCE);
    }

    public final void clear() {
        synchronized (this.lock) {
            this.cache.evictAll();
        }
        this.inFlight.clear();
    }
}
