package w1;

import androidx.recyclerview.widget.ListUpdateCallback;

/**
 * androidx.recyclerview.widget.ListUpdateCallback under its shrunk name: i = onChanged (payload first),
 * k = onMoved, l = onRemoved, r = onInserted (the tree's adapter calls show Adapter.k = notifyItemMoved,
 * h = notifyItemRangeRemoved, j = notifyItemRangeInserted).
 */
public interface F_2 extends ListUpdateCallback {
    void i(Object payload, int position, int count);

    void k(int fromPosition, int toPosition);

    void l(int position, int count);

    void r(int position, int count);

    @Override
    default void onChanged(int position, int count, Object payload) {
        i(payload, position, count);
    }

    @Override
    default void onInserted(int position, int count) {
        r(position, count);
    }

    @Override
    default void onRemoved(int position, int count) {
        l(position, count);
    }

    @Override
    default void onMoved(int fromPosition, int toPosition) {
        k(fromPosition, toPosition);
    }
}
