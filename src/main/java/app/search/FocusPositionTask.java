package app.search;

import androidx.recyclerview.widget.RecyclerView;

/** Focuses item position of a search page list once laid out: IndexedFocusTask in the given mode. */
public final class FocusPositionTask implements Runnable {
    private final IndexedFocusTask delegate;

    public FocusPositionTask(SearchController controller, RecyclerView recyclerView, int position, int mode) {
        this.delegate = new IndexedFocusTask(controller, recyclerView, position, mode);
    }

    @Override
    public void run() {
        delegate.run();
    }
}
