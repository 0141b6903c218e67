/*
 * Posted Runnable that places focus inside a RecyclerView. Mode 0 prefers an attached child marked
 * selected, then the item at adapter position 0, then the list itself when the adapter is empty.
 * Failing all of those, it scrolls to the top and posts a mode 1 task. Mode 1, like any nonzero
 * mode, focuses position 0 if it is bound and otherwise the list, so the chain ends after one
 * retry. Unlike the other focus tasks here, it does not check whether something already has focus.
 */
package app.ui.actions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;

public final class RecyclerFocusTask implements Runnable {
    public final int mode;
    public final RecyclerView recyclerView;

    public RecyclerFocusTask(int mode, RecyclerView recyclerView) {
        this.mode = mode;
        this.recyclerView = recyclerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecyclerView recyclerView = this.recyclerView;
        switch (mode) {
            case 0:
                C3.j.g(recyclerView, "$recyclerFollowing");
                // Only children currently attached to the RecyclerView are searched, so a selected
                // item that is off screen and recycled is not found.
                G3.a_2 childIndices = G3.d_2.p(0, recyclerView.getChildCount());
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(childIndices, 10));
                G3.b_2 indexIterator = childIndices.iterator();
                while (indexIterator.r) {
                    arrayList.add(recyclerView.getChildAt(indexIterator.a()));
                }
                // Prefer the child that is currently marked as selected
                Iterator childIterator = arrayList.iterator();
                // The first selected child in child order wins; null entries are skipped.
                Object found;
                while (true) {
                    if (!childIterator.hasNext()) {
                        found = null;
                        break;
                    }
                    Object next = childIterator.next();
                    View view = (View) next;
                    if (view != null && view.isSelected()) {
                        found = next;
                        break;
                    }
                }
                View view2 = (View) found;
                if (view2 != null) {
                    view2.requestFocus();
                    return;
                }
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
                if (holder != null) {
                    holder.itemView.requestFocus();
                    return;
                }
                RecyclerView.Adapter recyclerAdapter = recyclerView.getAdapter();
                // A null adapter is not treated as empty and goes on to the scroll-and-retry path.
                if (recyclerAdapter != null && recyclerAdapter.getItemCount() == 0) {
                    recyclerView.requestFocus();
                    return;
                }
                recyclerView.scrollToPosition(0);
                recyclerView.post(new RecyclerFocusTask(1, recyclerView));
                return;
            default:
                C3.j.g(recyclerView, "$recyclerFollowing");
                RecyclerView.ViewHolder holder2 = recyclerView.findViewHolderForAdapterPosition(0);
                View itemView;
                // After the scroll, the list itself takes focus if position 0 is still not bound,
                // so focus is not left unset.
                if (holder2 != null && (itemView = holder2.itemView) != null) {
                    itemView.requestFocus();
                    return;
                } else {
                    recyclerView.requestFocus();
                    return;
                }
        }
    }
}
