/*
 * When posted for a TabsFragment, focuses the first item of a RecyclerView. Nothing happens once
 * the fragment's binding is gone. Kind 0 focuses position 0 if its holder is laid out, and
 * otherwise focuses the empty recycler itself. If the item is not laid out in a non-empty list, it
 * scrolls to the top and reposts kind 1. Kind 1 focuses the first item, or the recycler itself
 * when that item is still not laid out.
 */
package app.bangumi.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerFocusRunnable implements Runnable {
    public final int kind;
    public final TabsFragment fragment;
    public final RecyclerView recycler;

    public RecyclerFocusRunnable(TabsFragment fragment, RecyclerView recycler, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.recycler = recycler;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The binding check stops work after the fragment's view was destroyed between
                // posting and running.
                if (this.fragment.binding != null) {
                    RecyclerView recycler = this.recycler;
                    RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(0);
                    if (holder != null) {
                        holder.itemView.requestFocus();
                    } else {
                        RecyclerView.Adapter adapter = recycler.getAdapter();
                        // A null adapter is not treated as empty. It takes the scroll-and-retry
                        // path.
                        if (adapter != null && adapter.getItemCount() == 0) {
                            recycler.requestFocus();
                        } else {
                            // Bring the first item into view, then focus it on the next pass.
                            recycler.scrollToPosition(0);
                            recycler.post(new RecyclerFocusRunnable(this.fragment, recycler, 1));
                        }
                    }
                }
                return;
            }
            // Second pass: there is no further retry, so the recycler itself is the last resort.
            default:
                if (this.fragment.binding != null) {
                    RecyclerView recycler = this.recycler;
                    RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(0);
                    if (holder != null) {
                        View view = holder.itemView;
                        if (view != null) {
                            view.requestFocus();
                            return;
                        }
                    }
                    recycler.requestFocus();
                }
                return;
        }
    }
}
