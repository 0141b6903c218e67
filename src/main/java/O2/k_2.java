package O2;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup under its shrunk name: k = getSpanSize.
 */
public abstract class k_2 extends GridLayoutManager.SpanSizeLookup {
    public abstract int k(int position);

    @Override
    public int getSpanSize(int position) {
        return k(position);
    }
}
