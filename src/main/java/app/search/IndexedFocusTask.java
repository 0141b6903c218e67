/*
 * Focuses the row at a fixed adapter index of a RecyclerView once no load is pending. Variants 0
 * to 2 make one attempt and stay quiet on failure. Variant 3 also scrolls and posts variant 4 for
 * a second attempt, and on success these two record the row as the current tab's position and
 * clear the selected season.
 */
package app.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class IndexedFocusTask implements Runnable {

    public final int variant;
    public final SearchController owner;
    public final int index;
    public final RecyclerView view;

    public IndexedFocusTask(SearchController controller, RecyclerView recyclerView, int i, int i2) {
        this.variant = i2;
        this.owner = controller;
        this.view = recyclerView;
        this.index = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecyclerView.ViewHolder holder;
        RecyclerView.ViewHolder holder2;
        RecyclerView.ViewHolder holder3;
        RecyclerView.ViewHolder holder4;
        int i = this.variant;
        SearchController controller = this.owner;
        switch (i) {
            case 0:
                // A row that is not bound, for instance one scrolled out of view, gives no holder,
                // and the task ends.
                if (controller.hasPendingLoad || (holder2 = this.view.findViewHolderForAdapterPosition(this.index)) == null) {
                    return;
                }
                View view = holder2.itemView;
                if (view != null) {
                    view.requestFocus();
                    return;
                }
                return;
            case 1:
                if (controller.hasPendingLoad || (holder3 = this.view.findViewHolderForAdapterPosition(this.index)) == null) {
                    return;
                }
                View view2 = holder3.itemView;
                if (view2 != null) {
                    view2.requestFocus();
                    return;
                }
                return;
            case 2:
                if (controller.hasPendingLoad || (holder4 = this.view.findViewHolderForAdapterPosition(this.index)) == null) {
                    return;
                }
                View view3 = holder4.itemView;
                if (view3 != null) {
                    view3.requestFocus();
                    return;
                }
                return;
            case 3:
                if (controller.hasPendingLoad) {
                    return;
                }
                RecyclerView recyclerView = this.view;
                int i2 = this.index;
                holder = recyclerView.findViewHolderForAdapterPosition(i2);
                View view4 = holder != null ? holder.itemView : null;
                // requestFocus can return false even for a bound row, and that also leads to the
                // scroll-and-retry path.
                if (view4 == null || !view4.requestFocus()) {
                    recyclerView.scrollToPosition(i2);
                    // The retry runs after the scroll, so the row can be laid out first; it is
                    // variant 4 so that there is only one retry.
                    recyclerView.post(new IndexedFocusTask(controller, recyclerView, i2, 4));
                    return;
                } else {
                    // For example, landing on index 7 while currentIndex is 1 stores positions[1]
                    // = 7; setPosition ignores a tab index out of range.
                    controller.state.setPosition(controller.state.currentIndex, i2);
                    controller.state.selectedSeason = null;
                    return;
                }
            default:
                if (controller.hasPendingLoad || (holder = this.view.findViewHolderForAdapterPosition(this.index)) == null) {
                    return;
                }
                View view5 = holder.itemView;
                // If the second attempt fails, nothing is recorded and the position and season
                // stay as they were.
                if (view5 == null || !view5.requestFocus()) {
                    return;
                }
                controller.state.setPosition(controller.state.currentIndex, this.index);
                controller.state.selectedSeason = null;
                return;
        }
    }
}
