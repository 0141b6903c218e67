package app.layout;

import android.view.View;

import app.live.ui.LiveGridFragment;
import app.live.ui.LiveRoomListFragment;

/**
 * The width of a live grid changed: its columns are computed again (kind 1 an area's room list,
 * kind 2 the recommended / followed room grid).
 */
public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    public final Object fragment;
    public final int kind;

    public LayoutChangeHandler(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left == oldRight - oldLeft) return;
        if (kind == 1) {
            ((LiveRoomListFragment) fragment).updateSpanCount(false);
        } else {
            ((LiveGridFragment) fragment).updateSpanCount(false);
        }
    }
}
