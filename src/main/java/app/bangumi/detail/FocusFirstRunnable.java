/*
 * Posted runnable that moves focus to the first item of a HistoryFragment's grid. Kind 0 focuses
 * the view holder at adapter position 0 if it exists. Otherwise it scrolls to position 0 and posts
 * itself again as kind 1, which falls back to focusing the RecyclerView itself. Whenever either
 * kind acts, it clears the fragment's pendingFocus. Neither does anything once the fragment's
 * binding is null.
 */
package app.bangumi.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FocusFirstRunnable implements Runnable {
    /**
     * 0 means the first attempt and any other value means the final attempt, which never
     * reschedules.
     */
    public final int kind;
    public final HistoryFragment fragment;
    public final RecyclerView recyclerView;

    public FocusFirstRunnable(HistoryFragment historyFragment, RecyclerView recyclerView, int i) {
        this.kind = i;
        this.fragment = historyFragment;
        this.recyclerView = recyclerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                HistoryFragment historyFragment = this.fragment;
                // binding is null after onDestroyView, so a runnable that was posted before the
                // view was torn down does nothing.
                if (historyFragment.binding != null) {
                    RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(0);
                    if (holder != null) {
                        holder.itemView.requestFocus();
                        historyFragment.pendingFocus = false;
                        return;
                    }
                    // The first item is not laid out yet: scroll to it and retry once
                    RecyclerView recyclerView = this.recyclerView;
                    recyclerView.scrollToPosition(0);
                    // Posting lets the retry run on a later pass, after the scroll request has had
                    // a chance to lay out position 0.
                    recyclerView.post(new FocusFirstRunnable(historyFragment, recyclerView, 1));
                    return;
                }
                return;
            default:
                HistoryFragment historyFragment2 = this.fragment;
                if (historyFragment2.binding != null) {
                    RecyclerView.ViewHolder holder2 = this.recyclerView.findViewHolderForAdapterPosition(0);
                    View itemView;
                    // The final attempt never reschedules: without a holder it focuses the list
                    // itself, so focus still lands in the grid, and pendingFocus is cleared either
                    // way.
                    if (holder2 == null || (itemView = holder2.itemView) == null) {
                        this.recyclerView.requestFocus();
                    } else {
                        itemView.requestFocus();
                    }
                    historyFragment2.pendingFocus = false;
                    return;
                }
                return;
        }
    }
}
