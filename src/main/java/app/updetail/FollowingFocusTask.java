/*
 * Posted to the following list's RecyclerView so that focus is placed after layout. Each pass
 * returns early once the activity is finishing or destroyed. The constructor fixes the target row
 * at adapter position 0, so every task aims at the first row.
 */
package app.updetail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import blbl.cat3399.feature.following.FollowingListActivity;

import C3.Intrinsics;

/**
 * Moves focus to an item of the following list. Mode 0 scrolls the item into view first
 * when it is not laid out yet and retries with mode 1, which falls back to the list itself.
 */
public final class FollowingFocusTask implements Runnable {
    public final FollowingListActivity activity;
    public final RecyclerView recycler;
    /**
     * Always 0, because the constructor sets it and no parameter changes it.
     */
    public final int index;
    public final int mode;

    public FollowingFocusTask(FollowingListActivity activity, RecyclerView recycler, int i) {
        // Mode 0 runs the first pass; any other value runs the fallback pass.
        this.mode = i;
        this.activity = activity;
        this.recycler = recycler;
        this.index = 0;
    }

    @Override
    public final void run() {
        int i = this.index;
        RecyclerView recyclerView = this.recycler;
        FollowingListActivity followingListActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i2 = FollowingListActivity.classInit;
                Intrinsics.g(followingListActivity, "this$0");
                Intrinsics.g(recyclerView, "$recycler");
                if (followingListActivity.isFinishing() || followingListActivity.isDestroyed()) {
                    return;
                }
                // A null holder means the row is not laid out yet, typically because it is
                // scrolled off screen.
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder != null) {
                    viewHolder.itemView.requestFocus();
                    return;
                } else {
                    // Posting the retry lets the scroll lay the row out before the second pass
                    // looks for its holder again.
                    recyclerView.scrollToPosition(i);
                    // The retry uses mode 1, so it never scrolls or posts again.
                    recyclerView.post(new FollowingFocusTask(followingListActivity, recyclerView, 1));
                    return;
                }
            default:
                int i3 = FollowingListActivity.classInit;
                Intrinsics.g(followingListActivity, "this$0");
                Intrinsics.g(recyclerView, "$recycler");
                if (followingListActivity.isFinishing() || followingListActivity.isDestroyed()) {
                    return;
                }
                RecyclerView.ViewHolder viewHolder2 = recyclerView.findViewHolderForAdapterPosition(i);
                View view = viewHolder2 != null ? viewHolder2.itemView : null;
                if (view != null) {
                    view.requestFocus();
                    return;
                } else {
                    // If the row still has no holder after the scroll, the list itself takes focus
                    // instead.
                    recyclerView.requestFocus();
                    return;
                }
        }
    }
}
