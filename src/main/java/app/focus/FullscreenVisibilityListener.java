/*
 * Reacts to system UI visibility changes: while fullscreenEnabled answers true and the bars have
 * come back, it has SystemBarHelper reapply the style for the activity.
 */
package app.focus;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public final class FullscreenVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    public final kotlin.jvm.functions.Function0 fullscreenEnabled;

    public final Window window;

    public final Activity activity;

    public FullscreenVisibilityListener(kotlin.jvm.functions.Function0 booleanProvider, Window window, Activity activity) {
        this.fullscreenEnabled = booleanProvider;
        this.window = window;
        this.activity = activity;
    }

    public final void onSystemUiVisibilityChange(int visibility) {
        kotlin.jvm.functions.Function0 booleanProvider = this.fullscreenEnabled;
        C3.j.g(booleanProvider, "$isFullscreenEnabled");
        Window window = this.window;
        C3.j.g(window, "$window");
        Activity activity = this.activity;
        C3.j.g(activity, "$activity");
        // With fullscreen off every change is ignored.
        if (((Boolean) booleanProvider.invoke()).booleanValue()) {
            // Re-apply immersive mode once the navigation bar shows again
            if ((visibility & 2) != 0 || window.getDecorView().getSystemUiVisibility() == 5894) {
                return;
            }
            SystemBarHelper.setSystemUiStyle(activity, true, true);
        }
    }
}
