/*
 * Two-step focus move in a PagedFragment's list. Kind 0 scrolls the recycler to the position and
 * posts kind 1, which focuses that item's view and clears the fragment's focusTarget. Each step
 * does nothing once the fragment's binding is gone.
 */
package pgc.recommend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPositionTask implements Runnable {
    public final int kind;
    public final PagedFragment fragment;
    public final RecyclerView recycler;
    public final int position;

    public ScrollToPositionTask(PagedFragment fragment, RecyclerView recycler, int position, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.recycler = recycler;
        this.position = position;
    }

    @Override
    public final void run() {
        if (this.kind == 0) { // scroll, then focus once laid out
            PagedFragment fragmentVar = this.fragment;
            if (fragmentVar.binding != null) {
                RecyclerView recyclerView = this.recycler;
                int positionVar = this.position;
                recyclerView.scrollToPosition(positionVar);
                // Posting gives the recycler a chance to lay out after scrollToPosition, so the
                // view holder can exist when the second step looks it up.
                recyclerView.post(new ScrollToPositionTask(fragmentVar, recyclerView, positionVar, 1));
            }
        } else { // focus the item at the position
            PagedFragment fragmentVar = this.fragment;
            if (fragmentVar.binding != null) {
                RecyclerView.ViewHolder holder = this.recycler.findViewHolderForAdapterPosition(this.position);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                // focusTarget is cleared even when no holder was found, so a failed focus is not
                // retried from here.
                fragmentVar.focusTarget = null;
            }
        }
    }
}
