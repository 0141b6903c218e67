package app.search;

import androidx.recyclerview.widget.RecyclerView;

/** Scrolls a search page list to its top and focuses its first item: FocusRequestTask in the given mode. */
public final class RecyclerPostTask implements Runnable {
    private final FocusRequestTask delegate;

    public RecyclerPostTask(SearchController controller, RecyclerView recyclerView, int mode) {
        this.delegate = new FocusRequestTask(controller, recyclerView, mode);
    }

    @Override
    public void run() {
        delegate.run();
    }
}
