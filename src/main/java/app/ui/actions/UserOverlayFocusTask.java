/*
 * Posted Runnable for focus around the user-info overlay. Mode 0 focuses the overlay's first
 * control and is posted by MainClickListener right after the panel is shown. Any other mode acts
 * only when some view holds focus and the activity reports it as stale, and then hands off to
 * focusNavigation. With no focus at all, it does nothing.
 */
package app.ui.actions;

import android.view.View;

import blbl.cat3399.ui.MainActivity;

import app.player.layout.UserInfoOverlay;

public final class UserOverlayFocusTask implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public UserOverlayFocusTask(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        switch (mode) {
            case 0:
                C3.j.g(mainActivity, "this$0");
                UserInfoOverlay userInfoOverlay = mainActivity.userInfoOverlay;
                if (userInfoOverlay != null) {
                    // The overlay must exist by now, since this runs after the click handler has
                    // already shown it.
                    userInfoOverlay.firstFocus.requestFocus();
                    return;
                } else {
                    C3.j.r("userInfoOverlay");
                    throw null;
                }
            default:
                C3.j.g(mainActivity, "this$0");
                View currentFocus = mainActivity.getCurrentFocus();
                // Unlike FocusRetryTask, a null focus is left alone here, so only a focused but
                // stale view triggers focusNavigation.
                if (currentFocus == null || !mainActivity.isFocusStale(currentFocus)) {
                    return;
                }
                mainActivity.focusNavigation();
                return;
        }
    }
}
