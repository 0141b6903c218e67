package w1;

import androidx.recyclerview.widget.ListUpdateCallback;

/**
 * androidx.recyclerview.widget.ListUpdateCallback under its shrunk name: i = onChanged (payload first),
 * k = onInserted, l = onRemoved, r = onMoved.
 */
public interface F_2 extends ListUpdateCallback {
    void i(Object payload, int position, int count);

    void k(int position, int count);

    void l(int position, int count);

    void r(int fromPosition, int toPosition);

    @Override
    default void onChanged(int position, int count, Object payload) {
        i(payload, position, count);
    }

    @Override
    default void onInserted(int position, int count) {
        k(position, count);
    }

    @Override
    default void onRemoved(int position, int count) {
        l(position, count);
    }

    @Override
    default void onMoved(int fromPosition, int toPosition) {
        r(fromPosition, toPosition);
    }
}
