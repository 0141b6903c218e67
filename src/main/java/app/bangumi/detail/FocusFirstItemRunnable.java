/*
 * Moves focus to the first item of FavListFragment's list, retrying once on a later frame when
 * that item has no view yet. Mode 0 focuses the item at adapter position 0 if its holder is bound;
 * otherwise it scrolls to position 0 and posts itself again in mode 1. Mode 1 focuses that item
 * or, failing that, the RecyclerView itself, and clears the owner's focusPending in both cases.
 */
package app.bangumi.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FocusFirstItemRunnable implements Runnable {
    public final int mode;
    public final FavListFragment owner;
    public final RecyclerView recycler;

    public FocusFirstItemRunnable(FavListFragment owner, RecyclerView recycler, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.recycler = recycler;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // The view may have been destroyed between posting and running, so the runnable
                // stops when the binding is gone.
                if (this.owner.binding == null) return;
                RecyclerView recycler = this.recycler;
                RecyclerView.ViewHolder vh = recycler.findViewHolderForAdapterPosition(0);
                if (vh != null) {
                    vh.itemView.requestFocus();
                    this.owner.focusPending = false;
                    return;
                }
                recycler.scrollToPosition(0);
                // The holder may not exist until the layout that follows the scroll has run, so
                // the second attempt is posted.
                recycler.post(new FocusFirstItemRunnable(this.owner, recycler, 1));
                return;
            }
            default: {
                if (this.owner.binding == null) return;
                RecyclerView recycler = this.recycler;
                RecyclerView.ViewHolder vh = recycler.findViewHolderForAdapterPosition(0);
                View vv = vh != null ? vh.itemView : null;
                if (vv != null) {
                    vv.requestFocus();
                } else {
                    recycler.requestFocus();
                }
                // Cleared even when only the RecyclerView got focus, so the request is not retried
                // endlessly.
                this.owner.focusPending = false;
                return;
            }
        }
    }
}
