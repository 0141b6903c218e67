/*
 * Thin static wrappers: two call overrideActivityTransition with zero enter and exit resources on
 * the two activity types, and one sets a fixed lifecycle mode on a SurfaceView.
 */
package app.focus;

import android.view.SurfaceView;

import app.ui.actions.HostActivity;

public abstract class ActivityTransitions {
    public static void disableCloseAnimation(BaseActivity targetActivity) {
        targetActivity.overrideActivityTransition(1, 0, 0);
    }

    public static void setSurfaceLifecycleMode(SurfaceView sv) {
        sv.setSurfaceLifecycle(2);
    }

    public static void disableOpenAnimation(HostActivity activity) {
        activity.overrideActivityTransition(0, 0, 0);
    }

    public static void disableCloseAnimation(HostActivity activity) {
        activity.overrideActivityTransition(1, 0, 0);
    }
}
