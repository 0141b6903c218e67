package d1;

import androidx.collection.LruCache;

/**
 * androidx.collection.LruCache under its shrunk name: g = sizeOf.
 */
public class e_2 extends LruCache<Object, Object> {
    public e_2(int maxSize) {
        super(maxSize);
    }

    public int g(Object key, Object value) {
        return super.sizeOf(key, value);
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return g(key, value);
    }
}
