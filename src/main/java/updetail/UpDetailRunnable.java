package updetail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import blbl.cat3399.feature.following.UpDetailActivity;

/**
 * Posted after a list edge moved the UP detail page to the next (kind 0) or previous (kind 1) tab:
 * once the tab's list is laid out, focus goes to its first item, or to the list itself while it is
 * still empty.
 */
public final class UpDetailRunnable implements Runnable {
    public final UpDetailActivity activity;
    public final int kind;

    public UpDetailRunnable(UpDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        RecyclerView recycler = activity.binding.recyclerView;
        RecyclerView.ViewHolder first = recycler.findViewHolderForAdapterPosition(0);
        View target = first != null ? first.itemView : recycler;
        target.requestFocus();
    }
}
