package G3;

import kotlin.collections.IntIterator;

/**
 * kotlin.ranges.IntProgressionIterator under its shrunk name: field r is hasNext, a() is nextInt().
 */
public final class b_2 extends IntIterator {
    private final IntIterator iterator;
    public boolean r;

    public b_2(IntIterator iterator) {
        this.iterator = iterator;
        this.r = iterator.hasNext();
    }

    @Override
    public boolean hasNext() {
        return r;
    }

    @Override
    public int nextInt() {
        int value = iterator.nextInt();
        r = iterator.hasNext();
        return value;
    }

    public int a() {
        return nextInt();
    }
}
