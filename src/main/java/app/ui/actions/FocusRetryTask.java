/*
 * Posted Runnable that moves focus onto the first item of a RecyclerView in the main activity when
 * nothing useful holds focus; mode picks the variant. Every mode first checks that current focus
 * is null or that the activity reports it as stale, so a task that runs after the user has already
 * moved focus does nothing. Mode 0 and the default branch try the view holder at adapter position
 * 0. If that item is not bound yet, they scroll there and post a follow-up in mode 2 or 1. Those
 * follow-ups never scroll again and fall back to focusing the list itself, so the chain ends after
 * one retry.
 */
package app.ui.actions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import blbl.cat3399.ui.MainActivity;

public final class FocusRetryTask implements Runnable {
    /**
     * Mode 0 and any value other than 0, 1 and 2 are first attempts; 1 and 2 are the retries they
     * post.
     */
    public final int mode;
    public final MainActivity activity;
    public final RecyclerView recyclerView;

    @Override // java.lang.Runnable
    public final void run() {
        RecyclerView recyclerView = this.recyclerView;
        MainActivity activity = this.activity;
        switch (mode) {
            case 0:
                C3.j.g(activity, "this$0");
                View currentFocus = activity.getCurrentFocus();
                if (currentFocus == null || activity.isFocusStale(currentFocus)) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
                    if (holder != null) {
                        holder.itemView.requestFocus();
                        return;
                    }
                    // The first item is not laid out yet: scroll to it and retry once it is
                    recyclerView.scrollToPosition(0);
                    recyclerView.post(new FocusRetryTask(activity, recyclerView, 2));
                    return;
                }
                return;
            case 1:
                C3.j.g(activity, "this$0");
                View currentFocus2 = activity.getCurrentFocus();
                if (currentFocus2 == null || activity.isFocusStale(currentFocus2)) {
                    RecyclerView.ViewHolder holder2 = recyclerView.findViewHolderForAdapterPosition(0);
                    View view;
                    if (holder2 != null && (view = holder2.itemView) != null) {
                        view.requestFocus();
                        return;
                    }
                    // Position 0 still has no holder after the scroll, so the list itself takes
                    // focus rather than leaving focus empty.
                    recyclerView.requestFocus();
                    return;
                }
                return;
            case 2:
                C3.j.g(activity, "this$0");
                View currentFocus3 = activity.getCurrentFocus();
                if (currentFocus3 == null || activity.isFocusStale(currentFocus3)) {
                    RecyclerView.ViewHolder holder3 = recyclerView.findViewHolderForAdapterPosition(0);
                    View view2;
                    if (holder3 != null && (view2 = holder3.itemView) != null) {
                        view2.requestFocus();
                        return;
                    }
                    recyclerView.requestFocus();
                    return;
                }
                return;
            default:
                C3.j.g(activity, "this$0");
                View currentFocus4 = activity.getCurrentFocus();
                if (currentFocus4 == null || activity.isFocusStale(currentFocus4)) {
                    RecyclerView.ViewHolder holder4 = recyclerView.findViewHolderForAdapterPosition(0);
                    if (holder4 != null) {
                        holder4.itemView.requestFocus();
                        return;
                    }
                    RecyclerView.Adapter recyclerAdapter = recyclerView.getAdapter();
                    // An adapter with zero items has nothing to scroll to, so the list is focused
                    // directly. A null adapter is not treated as empty and goes on to the
                    // scroll-and-retry path.
                    if (recyclerAdapter != null && recyclerAdapter.getItemCount() == 0) {
                        recyclerView.requestFocus();
                        return;
                    }
                    recyclerView.scrollToPosition(0);
                    // The retry in mode 1 repeats the stale-focus check, because focus may have
                    // been placed elsewhere before it runs.
                    recyclerView.post(new FocusRetryTask(activity, recyclerView, 1));
                    return;
                }
                return;
        }
    }

    public FocusRetryTask(MainActivity mainActivity, RecyclerView recyclerView, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.recyclerView = recyclerView;
    }
}
