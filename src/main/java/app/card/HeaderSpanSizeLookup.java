package app.card;

public final class HeaderSpanSizeLookup extends O2.k_2 {
    public final int spanCount;

    /**
     * Pass the grid's span count so the header fills one row.
     */
    public HeaderSpanSizeLookup(int spanCount) {
        this.spanCount = spanCount;
    }

    // The header at position 0 spans the whole row.
    @Override
    public final int k(int position) {
        return position == 0 ? this.spanCount : 1;
    }
}
