package layout;

/** One published layout: the visible items and their tops (ys), count entries of each. */
public final class ItemBuffer {
    public volatile long timeMs;
    public volatile boolean dirty;
    public final int count;
    public final LayoutItem[] items;
    public final float[] ys;

    public ItemBuffer(int count) {
        this.count = count;
        this.items = new LayoutItem[count];
        this.ys = new float[count];
    }
}
