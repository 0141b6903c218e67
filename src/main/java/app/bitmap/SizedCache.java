/*
 * An LRU cache whose entry sizes depend on kind. Kinds 0 and 1 weigh each Bitmap by its byte
 * count, so the limit is counted in bytes. Kind 2 counts each list value as 1. Any other kind uses
 * LruCache's default size of 1 per entry.
 */
package app.bitmap;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import java.util.List;

public final class SizedCache extends LruCache<Object, Object> {
    public final int kind;

    public SizedCache(int kind) {
        // The one-argument constructor gives kind 3 a limit of 6 and every other kind a limit of
        // 256.
        super(kind == 3 ? 6 : 256);
        this.kind = kind;
    }

    public SizedCache(int maxSize, int kind) {
        super(maxSize);
        this.kind = kind;
    }

    @Override
    public int sizeOf(Object key, Object value) {
        switch (this.kind) {
            case 0: {
                String keyText = (String) key;
                Bitmap bitmap = (Bitmap) value;
                C3.j.g(keyText, "key");
                C3.j.g(bitmap, "value");
                return bitmap.getByteCount();
            }
            case 1: {
                String keyText = (String) key;
                Bitmap bitmap = (Bitmap) value;
                C3.j.g(keyText, "key");
                C3.j.g(bitmap, "value");
                return bitmap.getByteCount();
            }
            case 2:
                ((Number) key).longValue();
                C3.j.g((List) value, "value");
                return 1;
            default:
                return super.sizeOf(key, value);
        }
    }
}
