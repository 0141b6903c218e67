/*
 * Passes each scroll callback on to b, which does nothing unless overridden; dx and dy are the
 * pixels scrolled since the previous call.
 */
package w1;

import androidx.recyclerview.widget.RecyclerView;

/**
 * androidx.recyclerview.widget.RecyclerView.OnScrollListener under its shrunk name: b = onScrolled.
 */
public abstract class Z_2 extends RecyclerView.OnScrollListener {
    public void b(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        b(recyclerView, dx, dy);
    }
}
