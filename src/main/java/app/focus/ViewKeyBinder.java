/*
 * Sets and clears key listeners on the views passed to a() and b(), in two modes chosen by kind.
 * In kind 0, a() installs a ScrollKeyListener for the scroll helper. b() checks whether focus is
 * absent or inside both the list and the given view, and if so bumps the helper's load token and
 * posts a LoadAheadRunnable carrying it, then clears the listener. Any other kind sets or clears a
 * LiveKeyListener for the live player activity.
 */
package app.focus;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import app.live.ui.LiveKeyListener;

import blbl.cat3399.feature.live.LivePlayerActivity;

import paging.LoadAheadRunnable;

import w1.X_2;

public final class ViewKeyBinder implements X_2 {
    /**
     * 0 selects the scroll-helper behaviour, and every other value selects the live player
     * behaviour.
     */
    public final int kind;
    public final Object target;

    public ViewKeyBinder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // w1.X_2
    public void a(View view) {
        LivePlayerActivity activity;
        switch (kind) {
            case 0:
                C3.j.g(view, "view");
                InfiniteScrollHelper helper = (InfiniteScrollHelper) target;
                // When the trigger is tagged, both a() and b() store FALSE under this same fixed
                // tag id.
                if (helper.trigger.tagged) {
                    view.setTag(2131362488, Boolean.FALSE);
                }
                view.setOnKeyListener(new ScrollKeyListener(helper, 1));
                return;
            default:
                C3.j.g(view, "view");
                activity = (LivePlayerActivity) target;
                view.setOnKeyListener(new LiveKeyListener(activity, 0));
                return;
        }
    }

    @Override // w1.X_2
    public void b(View view) {
        switch (kind) {
            case 0:
                C3.j.g(view, "view");
                InfiniteScrollHelper helper = (InfiniteScrollHelper) target;
                if (helper.armed) {
                    RecyclerView recyclerView = helper.recyclerView;
                    if (recyclerView.isAttachedToWindow() && (Boolean) helper.trigger.condition.invoke()) {
                        // A focusedIndex other than -1 counts as pending and bypasses the time
                        // window.
                        boolean pending = helper.focusedIndex != -1;
                        // Otherwise the call must come within 500 ms of lastUptime: with
                        // lastUptime 1000, uptime 1400 passes and 1600 does not.
                        if (pending || SystemClock.uptimeMillis() - helper.lastUptime <= 500) {
                            View rootView = recyclerView.getRootView();
                            View findFocus = rootView != null ? rootView.findFocus() : null;
                            // Only act when focus was lost or still sits inside the detached child.
                            boolean isAncestorOrSelf = false;
                            // The walk starts at the focused view itself, so the list holding
                            // focus directly also counts.
                            if (findFocus != null) {
                                View current = findFocus;
                                while (true) {
                                    if (current != null) {
                                        if (current == recyclerView) {
                                            isAncestorOrSelf = true;
                                            break;
                                        }
                                        ViewParent parent = current.getParent();
                                        View next = parent instanceof View ? (View) parent : null;
                                        current = next;
                                    } else {
                                        break;
                                    }
                                }
                            }
                            // Focus outside the list ends the work here, and the flag is reset for
                            // the second walk against the given view.
                            if (findFocus == null || isAncestorOrSelf) {
                                isAncestorOrSelf = false;
                                if (findFocus != null) {
                                    View candidate = findFocus;
                                    while (true) {
                                        if (candidate != null) {
                                            if (candidate == view) {
                                                isAncestorOrSelf = true;
                                                break;
                                            }
                                            ViewParent candidateParent = candidate.getParent();
                                            View next = candidateParent instanceof View ? (View) candidateParent : null;
                                            candidate = next;
                                        } else {
                                            break;
                                        }
                                    }
                                }
                                if (findFocus == null || isAncestorOrSelf) {
                                    helper.setPending(pending);
                                    // Each scheduling raises loadToken by one and hands the new
                                    // value to the runnable, e.g. 4 becomes 5. View.post queues
                                    // the runnable, so it runs after this call returns.
                                    int i = helper.loadToken + 1;
                                    helper.loadToken = i;
                                    recyclerView.post(
                                            new LoadAheadRunnable(helper, i, 2));
                                }
                            }
                        }
                    }
                }
                // The listener is cleared whether or not anything was posted.
                view.setOnKeyListener(null);
                if (helper.trigger.tagged) {
                    view.setTag(2131362488, Boolean.FALSE);
                    return;
                }
                return;
            default:
                C3.j.g(view, "view");
                view.setOnKeyListener(null);
                return;
        }
    }
}
