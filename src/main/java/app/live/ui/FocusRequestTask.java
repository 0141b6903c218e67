/*
 * Runnable that gives focus to the first row of the fragment's RecyclerView. The shouldFocus guard
 * is checked when the task runs rather than when it is posted, so a post that has gone stale does
 * nothing.
 */
package app.live.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.dynamic.ActionTask;
import kotlin.jvm.functions.Function0;
import app.ui.tasks.FollowingBinding;

public final class FocusRequestTask implements Runnable {
    public final Function0 onMissing;
    public final FollowingBinding binding;
    public final RecyclerView recyclerView;
    public final Function0 shouldFocus;
    public final LiveRoomListFragment fragment;

    public FocusRequestTask(BindingGuard shouldFocus, RecyclerView recyclerView, LiveRoomListFragment fragment, BindingGuard onMissing, FollowingBinding binding) {
        this.shouldFocus = shouldFocus;
        this.recyclerView = recyclerView;
        this.fragment = fragment;
        this.onMissing = onMissing;
        this.binding = binding;
    }

    // Focuses the first item, or scrolls to it and retries once it has been laid out.
    @Override
    public final void run() {
        if (!((Boolean) this.shouldFocus.invoke()).booleanValue())
            return;
        RecyclerView recyclerView = this.recyclerView;
        // Returns null while position 0 has no laid-out view, for example before the first layout
        // or after it has scrolled out of the window.
        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(0);
        LiveRoomListFragment liveRoomListFragment = this.fragment;
        if (vh != null) {
            vh.itemView.requestFocus();
            // The flag is cleared only on this path, once focus has been requested on a real item
            // view.
            liveRoomListFragment.pendingFocus = false;
            return;
        }
        recyclerView.scrollToPosition(0);
        FollowingBinding cardBinding = this.binding;
        // The cast always succeeds because the constructor only accepts a BindingGuard for
        // onMissing.
        BindingGuard bindingGuard = (BindingGuard) this.onMissing;
        // The retry is posted to the view's queue after scrollToPosition, so position 0 has a
        // chance to be laid out before the ActionTask (kind 2) runs with the guard, view, binding
        // and fragment.
        recyclerView.post(new ActionTask(bindingGuard, recyclerView, cardBinding, liveRoomListFragment, 2));
    }
}
