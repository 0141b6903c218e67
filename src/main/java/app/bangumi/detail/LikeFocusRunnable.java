/*
 * Posted runnable that moves focus to the first item of a GridListFragment's grid. Kind 0 focuses
 * the view holder at adapter position 0, or scrolls to position 0 and posts itself again as kind
 * 1. Kind 1 falls back to focusing the RecyclerView itself. Whenever either kind acts, it clears
 * the fragment's focusPending. Neither does anything once binding is null.
 */
package app.bangumi.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LikeFocusRunnable implements Runnable {
    /**
     * 0 means the first attempt; any other value means the final attempt, which never reschedules.
     */
    public final int kind;
    public final GridListFragment fragment;
    public final RecyclerView recyclerView;

    public LikeFocusRunnable(GridListFragment gridListFragment, RecyclerView recyclerView, int i) {
        this.kind = i;
        this.fragment = gridListFragment;
        this.recyclerView = recyclerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                GridListFragment gridListFragment = this.fragment;
                // binding is null once the view is gone, so a runnable still queued on the old
                // RecyclerView does nothing.
                if (gridListFragment.binding != null) {
                    RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(0);
                    if (holder != null) {
                        holder.itemView.requestFocus();
                        gridListFragment.focusPending = false;
                        return;
                    }
                    // The first item is not laid out yet: scroll to it and retry once
                    RecyclerView recyclerView = this.recyclerView;
                    recyclerView.scrollToPosition(0);
                    // Posting lets the retry run on a later pass, after the scroll request has had
                    // a chance to lay out position 0.
                    recyclerView.post(new LikeFocusRunnable(gridListFragment, recyclerView, 1));
                    return;
                }
                return;
            default:
                GridListFragment gridListFragment2 = this.fragment;
                if (gridListFragment2.binding != null) {
                    RecyclerView.ViewHolder holder2 = this.recyclerView.findViewHolderForAdapterPosition(0);
                    View itemView;
                    // The final attempt falls back to focusing the list itself, so focus still
                    // lands in the grid, and focusPending is cleared either way.
                    if (holder2 == null || (itemView = holder2.itemView) == null) {
                        this.recyclerView.requestFocus();
                    } else {
                        itemView.requestFocus();
                    }
                    gridListFragment2.focusPending = false;
                    return;
                }
                return;
        }
    }
}
