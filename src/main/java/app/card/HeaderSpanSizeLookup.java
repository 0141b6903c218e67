/*
 * Span rule for a grid with spanCount columns. With 4 columns, for example, the item at position 0
 * gets span 4 and every other item gets span 1.
 */
package app.card;

import androidx.recyclerview.widget.GridLayoutManager;

public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final int spanCount;

    public HeaderSpanSizeLookup(int spanCount) {
        this.spanCount = spanCount;
    }

    // The header at position 0 spans the whole row.
    @Override
    public final int getSpanSize(int position) {
        return position == 0 ? this.spanCount : 1;
    }
}
