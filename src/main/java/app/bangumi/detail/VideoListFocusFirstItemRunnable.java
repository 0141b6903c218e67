/*
 * A posted task that moves focus to the first item of a VideoListFragment's recycler and then
 * clears the fragment's pendingFocus. Mode 0 is the first attempt: if row 0 has no view holder, it
 * scrolls there and posts a mode-1 retry. The retry focuses row 0 if it now exists, or else the
 * recycler itself. Both modes do nothing once the fragment's binding is null.
 */
package app.bangumi.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class VideoListFocusFirstItemRunnable implements Runnable {
    public final int mode;
    public final VideoListFragment owner;
    public final RecyclerView recycler;

    public VideoListFocusFirstItemRunnable(VideoListFragment owner, RecyclerView recycler, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.recycler = recycler;
    }

    @Override
    public final void run() {
        View itemView;
        switch (this.mode) {
            case 0:
                // The view may have been destroyed while this task waited in the queue; in that
                // case pendingFocus is left as it is.
                if (this.owner.binding != null) {
                    RecyclerView.ViewHolder holder = this.recycler.findViewHolderForAdapterPosition(0);
                    if (holder != null) {
                        holder.itemView.requestFocus();
                        // Clearing the flag makes a later tryFocusContent return false without
                        // scheduling again.
                        this.owner.pendingFocus = false;
                        return;
                    }
                    // First item not laid out yet: scroll to it and retry once
                    this.recycler.scrollToPosition(0);
                    // Posted so the retry runs after the scroll has had a chance to lay out row 0.
                    this.recycler.post(new VideoListFocusFirstItemRunnable(this.owner, this.recycler, 1));
                    return;
                }
                return;
            default:
                if (this.owner.binding != null) {
                    RecyclerView.ViewHolder holder2 = this.recycler.findViewHolderForAdapterPosition(0);
                    if (holder2 != null && (itemView = holder2.itemView) != null) {
                        itemView.requestFocus();
                    } else {
                        // Falls back to the recycler so focus still lands in the list.
                        // pendingFocus is cleared either way, so there is no third attempt.
                        this.recycler.requestFocus();
                    }
                    this.owner.pendingFocus = false;
                    return;
                }
                return;
        }
    }
}
