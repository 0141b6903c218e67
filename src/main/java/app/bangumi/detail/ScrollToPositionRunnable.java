/*
 * Scrolls FavListFragment's list to a position and focuses that item on a later frame. Mode 0
 * scrolls and posts itself again in mode 1; mode 1 focuses the item if a holder is bound at that
 * position and clears the owner's pendingScrollIndex either way.
 */
package app.bangumi.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPositionRunnable implements Runnable {
    public final int mode;
    public final FavListFragment owner;
    public final RecyclerView recycler;
    public final int position;

    public ScrollToPositionRunnable(FavListFragment owner, RecyclerView recycler, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.recycler = recycler;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // The view may have been destroyed before this runs, so it stops when the binding
                // is gone.
                if (this.owner.binding == null) return;
                RecyclerView recycler = this.recycler;
                int position = this.position;
                recycler.scrollToPosition(position);
                // The holder for the target may not exist until the scroll's layout has run, so
                // focusing is posted as a second step.
                recycler.post(new ScrollToPositionRunnable(this.owner, recycler, position, 1));
                return;
            }
            default: {
                if (this.owner.binding == null) return;
                RecyclerView.ViewHolder vh = this.recycler.findViewHolderForAdapterPosition(this.position);
                if (vh != null) {
                    View vv = vh.itemView;
                    if (vv != null) {
                        vv.requestFocus();
                    }
                }
                // Cleared even when no holder was found, so the next onResume does not scroll to
                // it again.
                this.owner.pendingScrollIndex = null;
                return;
            }
        }
    }
}
