/*
 * A posted task that moves focus to the item at a given adapter position in a RecyclerView, with
 * kind choosing how a missing item is handled. Kind 0 focuses the item only if it is bound. Kind 1
 * passes the item view, or null, to PlayerControlsKt.focusView. Kind 2 and any other value fall
 * back to the first attached child.
 */
package app.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerFocusRunnable implements Runnable {

    public final int kind;

    public final RecyclerView $recycler;

    public final int $pos;

    public RecyclerFocusRunnable(RecyclerView recyclerView, int i, int kind) {
        super();
        this.kind = kind;
        this.$recycler = recyclerView;
        this.$pos = i;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // findViewHolderForAdapterPosition returns null when that position is not laid
                // out, for example when it is off-screen or layout has not finished. Nothing is
                // focused then.
                RecyclerView.ViewHolder viewHolder = $recycler.findViewHolderForAdapterPosition($pos);
                if (viewHolder != null) {
                    View itemView = viewHolder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                return;
            }
            case 1: {
                RecyclerView.ViewHolder viewHolder = $recycler.findViewHolderForAdapterPosition($pos);
                PlayerControlsKt.focusView(viewHolder != null ? viewHolder.itemView : null);
                return;
            }
            case 2: {
                RecyclerView.ViewHolder viewHolder = $recycler.findViewHolderForAdapterPosition($pos);
                View itemView;
                // Falls back to the first child when the position has no holder
                if (viewHolder == null || (itemView = viewHolder.itemView) == null) {
                    // getChildAt(0) is the first attached child, not necessarily position 0. It is
                    // null for an empty list, in which case focus is left alone.
                    itemView = $recycler.getChildAt(0);
                }
                if (itemView != null) {
                    itemView.requestFocus();
                }
                return;
            }
            // Behaves the same as case 2.
            default: {
                RecyclerView.ViewHolder viewHolder = $recycler.findViewHolderForAdapterPosition($pos);
                View itemView;
                if (viewHolder == null || (itemView = viewHolder.itemView) == null) {
                    itemView = $recycler.getChildAt(0);
                }
                if (itemView != null) {
                    itemView.requestFocus();
                }
                return;
            }
        }
    }
}
