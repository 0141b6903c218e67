package numbers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import blbl.cat3399.R;

import kotlin.ranges.RangesKt;

/**
 * kotlin.ranges.RangesKt.coerceIn under a renamed holder, and the appearance (theme preset) step.
 */
public final class MathUtils {
    /** The theme overlay of the preset applied last; 0 before the first applyAppearance. */
    public static volatile int appearanceOverlay;
    private static Application appearanceApp;

    private MathUtils() {
    }

    /**
     * Applies a theme preset (setting "theme_preset"): "tv_pink" lays the pink overlay over the
     * theme, anything else the default one. It goes on the given context's theme at once and on the
     * theme of every activity created from now on, so a restarted UI shows the preset.
     */
    public static void applyAppearance(Context context, String mode) {
        int overlay = mode != null && mode.trim().equals("tv_pink") ? R.style.ThemeOverlay_Blbl_TvPink : R.style.ThemeOverlay_Blbl_Default;
        appearanceOverlay = overlay;
        context.getTheme().applyStyle(overlay, true);
        Context app = context.getApplicationContext();
        synchronized (MathUtils.class) {
            if (app == appearanceApp || !(app instanceof Application)) {
                return;
            }
            appearanceApp = (Application) app;
            appearanceApp.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    activity.getTheme().applyStyle(appearanceOverlay, true);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    /** coerceIn(Int). */
    public static int clamp(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }
}
