/*
 * Moves focus to the first row of a RecyclerView in up to three posted steps: variant 0 tries the
 * bound row, 1 scrolls to the top and 2 tries once more. Each step stops at once while a load is
 * pending.
 */
package app.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FocusRequestTask implements Runnable {

    public final int variant;
    public final SearchController owner;
    public final RecyclerView view;

    public FocusRequestTask(SearchController controller, RecyclerView recyclerView, int i) {
        this.variant = i;
        this.owner = controller;
        this.view = recyclerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.variant;
        SearchController controller = this.owner;
        switch (i) {
            case 0:
                if (controller.hasPendingLoad) {
                    return;
                }
                RecyclerView recyclerView = this.view;
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
                // No bound holder at position 0 means the row is not laid out yet, so the next
                // step is posted rather than run now.
                View view = holder != null ? holder.itemView : null;
                if (view != null) {
                    view.requestFocus();
                    return;
                } else {
                    recyclerView.post(new FocusRequestTask(controller, recyclerView, 1));
                    return;
                }
            case 1:
                if (controller.hasPendingLoad) {
                    return;
                }
                RecyclerView recyclerView2 = this.view;
                // Scrolling and then posting lets the layout bind row 0 before variant 2 looks for
                // it.
                recyclerView2.scrollToPosition(0);
                recyclerView2.post(new FocusRequestTask(controller, recyclerView2, 2));
                return;
            default:
                if (controller.hasPendingLoad) {
                    return;
                }
                RecyclerView.ViewHolder holder2 = this.view.findViewHolderForAdapterPosition(0);
                View view2 = holder2 != null ? holder2.itemView : null;
                if (view2 != null) {
                    view2.requestFocus();
                    return;
                }
                // After the third try a missing row is given up silently.
                return;
        }
    }
}
