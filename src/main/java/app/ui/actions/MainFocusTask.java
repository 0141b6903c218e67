/*
 * Posted Runnable that works against the main activity's recycler. It either focuses the item at a
 * given adapter position or completes a deferred step that a token guards; mode chooses the
 * branch. Modes 0 and 4 focus the item if its view holder exists. Otherwise they scroll to it and
 * post a one-shot retry (mode 1 or 2), which gives up silently if the holder is still missing.
 * Modes 0 and 1 act only while nothing in the window has focus; modes 4 and 2 take focus
 * regardless. Mode 3 and the default branch instead compare position against activity state to
 * decide whether they are still current.
 */
package app.ui.actions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import blbl.cat3399.ui.MainActivity;

public final class MainFocusTask implements Runnable {
    public final int mode;
    public final MainActivity activity;
    /**
     * An adapter position for modes 0, 1, 2 and 4. For mode 3 it is the token compared with
     * focusChangeToken; for any other mode it is compared with pendingPosition.
     */
    public final int position;

    public MainFocusTask(MainActivity mainActivity, int position, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        int position = this.position;
        switch (mode) {
            case 0:
                C3.j.g(mainActivity, "this$0");
                // Any focus the user or another task has already set is left alone.
                if (mainActivity.getCurrentFocus() != null) {
                    return;
                }
                ActionSession actionSession = mainActivity.binding;
                if (actionSession == null) {
                    C3.j.r("binding");
                    throw null;
                }
                RecyclerView.ViewHolder holder = ((RecyclerView) actionSession.recycler).findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    holder.itemView.requestFocus();
                    return;
                }
                ActionSession actionSession2 = mainActivity.binding;
                if (actionSession2 == null) {
                    C3.j.r("binding");
                    throw null;
                }
                // The item is not laid out yet: scroll to it and retry once it is
                ((RecyclerView) actionSession2.recycler).scrollToPosition(position);
                ActionSession actionSession3 = mainActivity.binding;
                if (actionSession3 != null) {
                    RecyclerView recyclerView = (RecyclerView) actionSession3.recycler;
                    recyclerView.post(new MainFocusTask(mainActivity, position, 1));
                    return;
                } else {
                    C3.j.r("binding");
                    throw null;
                }
            case 1:
                C3.j.g(mainActivity, "this$0");
                if (mainActivity.getCurrentFocus() != null) {
                    return;
                }
                ActionSession actionSession4 = mainActivity.binding;
                if (actionSession4 == null) {
                    C3.j.r("binding");
                    throw null;
                }
                RecyclerView.ViewHolder holder2 = ((RecyclerView) actionSession4.recycler).findViewHolderForAdapterPosition(position);
                View view;
                // There is no fallback here: if the item is still missing after the scroll, focus
                // stays unset and no further retry is scheduled.
                if (holder2 == null || (view = holder2.itemView) == null) {
                    return;
                }
                view.requestFocus();
                return;
            case 2:
                C3.j.g(mainActivity, "this$0");
                ActionSession actionSession5 = mainActivity.binding;
                if (actionSession5 == null) {
                    C3.j.r("binding");
                    throw null;
                }
                RecyclerView.ViewHolder holder3 = ((RecyclerView) actionSession5.recycler).findViewHolderForAdapterPosition(position);
                View view2;
                // Same as mode 1 but without the current-focus check, so this retry can take focus
                // away from another view.
                if (holder3 == null || (view2 = holder3.itemView) == null) {
                    return;
                }
                view2.requestFocus();
                return;
            case 3:
                C3.j.g(mainActivity, "this$0");
                // Only the task whose token still matches re-enables focus handling. For example,
                // if tasks are posted with tokens 5 and then 6, the task for 5 sees 6 and returns,
                // and the task for 6 clears the flag.
                if (mainActivity.focusChangeToken == position) {
                    mainActivity.ignoreFocusChanges = false;
                    return;
                }
                return;
            case 4:
                C3.j.g(mainActivity, "this$0");
                ActionSession actionSession6 = mainActivity.binding;
                if (actionSession6 == null) {
                    C3.j.r("binding");
                    throw null;
                }
                RecyclerView.ViewHolder holder4 = ((RecyclerView) actionSession6.recycler).findViewHolderForAdapterPosition(position);
                if (holder4 != null) {
                    holder4.itemView.requestFocus();
                    return;
                }
                ActionSession actionSession7 = mainActivity.binding;
                if (actionSession7 == null) {
                    C3.j.r("binding");
                    throw null;
                }
                ((RecyclerView) actionSession7.recycler).scrollToPosition(position);
                ActionSession actionSession8 = mainActivity.binding;
                if (actionSession8 != null) {
                    RecyclerView recyclerView2 = (RecyclerView) actionSession8.recycler;
                    recyclerView2.post(new MainFocusTask(mainActivity, position, 2));
                    return;
                } else {
                    C3.j.r("binding");
                    throw null;
                }
            default:
                C3.j.g(mainActivity, "this$0");
                // The pending position is applied only if it is still pending and unchanged since
                // this task was posted, so a stale task cannot apply a newer request.
                if (mainActivity.hasPendingPosition && mainActivity.pendingPosition == position) {
                    mainActivity.applyPendingPosition();
                    return;
                }
                return;
        }
    }
}
