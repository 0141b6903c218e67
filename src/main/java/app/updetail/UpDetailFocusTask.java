/*
 * Posted to the detail screen's RecyclerView so that focus is placed after layout. Both passes
 * stop once the activity is finishing or destroyed. Because the constructor fixes the index at 0,
 * each task targets the first adapter position.
 */
package app.updetail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import blbl.cat3399.feature.following.UpDetailActivity;

import C3.Intrinsics;

/**
 * Moves focus to an item of the detail list. Mode 0 scrolls the item into view first
 * when it is not laid out yet and retries with mode 1, which falls back to the list itself.
 */
public final class UpDetailFocusTask implements Runnable {
    public final UpDetailActivity activity;
    public final RecyclerView recycler;
    /**
     * Always 0, because the constructor sets it and no parameter changes it.
     */
    public final int index;
    public final int mode;

    public UpDetailFocusTask(UpDetailActivity upDetailActivity, RecyclerView recyclerView, int i) {
        // Mode 0 runs the first pass; any other value runs the fallback pass.
        this.mode = i;
        this.activity = upDetailActivity;
        this.recycler = recyclerView;
        this.index = 0;
    }

    @Override
    public final void run() {
        int i = this.index;
        RecyclerView recyclerView = this.recycler;
        UpDetailActivity upDetailActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i2 = UpDetailActivity.classInit;
                Intrinsics.g(upDetailActivity, "this$0");
                Intrinsics.g(recyclerView, "$recycler");
                if (upDetailActivity.isFinishing() || upDetailActivity.isDestroyed()) {
                    return;
                }
                // A null holder means the row is not laid out yet, for example because it is
                // scrolled off screen.
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder != null) {
                    viewHolder.itemView.requestFocus();
                    return;
                } else {
                    // Posting the retry lets the scroll lay the row out before the second pass
                    // searches for its holder again.
                    recyclerView.scrollToPosition(i);
                    // The retry uses mode 1, which never scrolls or posts again, so at most two
                    // passes run.
                    recyclerView.post(new UpDetailFocusTask(upDetailActivity, recyclerView, 1));
                    return;
                }
            default:
                int i3 = UpDetailActivity.classInit;
                Intrinsics.g(upDetailActivity, "this$0");
                Intrinsics.g(recyclerView, "$recycler");
                if (upDetailActivity.isFinishing() || upDetailActivity.isDestroyed()) {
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
