package cache;

import android.graphics.Bitmap;

import kotlin.collections.ArrayDeque;

/**
 * Bitmaps of danmaku lines that left the screen, kept for the next lines of the same height
 * (bytes = their total size). Callers lock on the pool.
 */
public final class BitmapPool {
    public final int kind;
    public final ArrayDeque<Bitmap> deque = new ArrayDeque<>();
    public long bytes;

    public BitmapPool(int kind) {
        this.kind = kind;
    }

    /** A pooled bitmap of exactly height and a width from width to 1.5 times width, or null. */
    public synchronized Bitmap take(int width, int height) {
        for (int i = 0; i < deque.size(); i++) {
            Bitmap bitmap = deque.get(i);
            if (bitmap.getHeight() == height && bitmap.getWidth() >= width && bitmap.getWidth() <= width * 3 / 2) {
                deque.remove(i);
                bytes -= bitmap.getAllocationByteCount();
                return bitmap;
            }
        }
        return null;
    }
}
