/*
 * Deferred work for LiveRoomListFragment, posted to run later. Kind 0 refreshes the
 * infinite-scroll pager and any other kind calls updateSpanCount(false). Both act only while the
 * fragment is resumed and still holds the binding captured when the task was created.
 */
package app.live.ui;

import app.focus.InfiniteScrollHelper;
import app.ui.tasks.FollowingBinding;

public final class ViewUpdateTask implements Runnable {
    public final FollowingBinding binding;
    public final LiveRoomListFragment fragment;
    public final int kind;

    public ViewUpdateTask(LiveRoomListFragment liveRoomListFragment, FollowingBinding cardBinding, int i) {
        this.kind = i;
        this.fragment = liveRoomListFragment;
        this.binding = cardBinding;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                LiveRoomListFragment liveRoomListFragment = this.fragment;
                // Acts only while the view that scheduled this task is still the current one.
                if (liveRoomListFragment.binding == this.binding && liveRoomListFragment.isResumed()) {
                    InfiniteScrollHelper pager = liveRoomListFragment.pager;
                    // The pager may be null, in which case the task does nothing.
                    if (pager != null) {
                        pager.refresh();
                    }
                }
                return;
            }
            default: {
                LiveRoomListFragment liveRoomListFragment2 = this.fragment;
                // Uses the same staleness check as kind 0, so a span update queued for a view that
                // has since been replaced is dropped.
                if (liveRoomListFragment2.binding == this.binding && liveRoomListFragment2.isResumed()) {
                    liveRoomListFragment2.updateSpanCount(false);
                }
                return;
            }
        }
    }
}
