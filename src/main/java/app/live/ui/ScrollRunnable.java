/*
 * Runs a two-step scroll-then-focus. Mode 0 scrolls the list to the position and posts a mode 1
 * copy, which asks FeedFragment.requestItemFocus to focus that item with three retries. Posting
 * the second step gives the scroll a layout pass before the item is looked up.
 */
package app.live.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollRunnable implements Runnable {
    public final int mode;
    public final FeedFragment fragment;
    public final RecyclerView recycler;
    public final int position;

    public ScrollRunnable(FeedFragment feedFragment, RecyclerView recyclerView, int i, int mode) {
        this.mode = mode;
        this.fragment = feedFragment;
        this.recycler = recyclerView;
        this.position = i;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                FeedFragment feedFragment = this.fragment;
                // Both steps stop once the fragment's view binding is gone.
                if (feedFragment.binding != null) {
                    RecyclerView recycler = this.recycler;
                    int position = this.position;
                    recycler.scrollToPosition(position);
                    recycler.post(new ScrollRunnable(feedFragment, recycler, position, 1));
                    break;
                }
                break;
            default:
                FeedFragment feedFragment2 = this.fragment;
                if (feedFragment2.binding != null) {
                    FeedFragment.requestItemFocus(feedFragment2, this.recycler, this.position, 3);
                    break;
                }
                break;
        }
    }
}
