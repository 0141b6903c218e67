/*
 * Window and layout helpers for activities. setSystemUiStyle switches fullscreen on or off, using
 * legacy system UI visibility flags below API 21 and the AndroidX insets controller from API 21
 * up, and setSystemUiVisibilityListener makes the same API split when installing a listener for
 * system bar changes. applyIndicatorSize scales a square view and its padding from two dimension
 * resources, and computeSpanCount derives a grid column count from a preference or the screen
 * width.
 */
package app.focus;

/* WindowInsetsControllerCompat's implementation classes (private to androidx.core), left out of the build (README):
import viewcompat.FetchContinuation;
import viewcompat.GridCallback;
import viewcompat.InsetsControllerHelper;
import viewcompat.RetryCallback;
import viewcompat.ScrollCallback;
*/

import app.compat.CompatDelegate;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;
import media.source.SystemBarsInsetsListener;
import support.Checks;
import support.FloatUtils;

public final class SystemBarHelper {
    public static void setSystemUiStyle(Activity activity, boolean statusBarFullscreen, boolean hideNavigationBar) {
        Checks.checkParameterNotNull(activity, "activity");
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // Below API 21 the flags are all or nothing: only when both arguments are true is the
        // fixed mask written, otherwise 0 clears every flag, and the write is skipped when the
        // decor view already holds that value. hideNavigationBar is read only on this path.
        if (Build.VERSION.SDK_INT < 21) {
            int flags = 0;
            if (statusBarFullscreen && hideNavigationBar) {
                flags = 5894;
            }
            if (window.getDecorView().getSystemUiVisibility() != flags) {
                window.getDecorView().setSystemUiVisibility(flags);
                return;
            }
            return;
        }
        // From API 21 up, content fits inside the system windows unless fullscreen is requested,
        // in which case it is laid out behind the bars.
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, !statusBarFullscreen);
        View decorView = window.getDecorView();
        WindowInsetsControllerCompat controller = androidx.core.view.WindowCompat.getInsetsController(window, decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        /* Left out of the build (README): the choice of WindowInsetsControllerCompat's private implementation
         * classes, which WindowCompat.getInsetsController above makes itself:
        Logger controller;
        // The inset controller implementation is chosen by API level.
        if (sdkInt >= 30) {
            GridCallback gridCallback = new GridCallback(window.getInsetsController(), compat);
            controller = gridCallback;
            gridCallback.window = window;
        } else {
            controller = sdkInt >= 26 ? new ScrollCallback(window, compat) : sdkInt >= 23 ? new RetryCallback(window, compat) : sdkInt >= 20 ? new FetchContinuation(window, compat) : new Logger(18);
        }
        */
        if (statusBarFullscreen) {
            // In fullscreen the hidden bars can be brought back briefly by a swipe instead of
            // staying shown.
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(7);
        } else {
            controller.show(7);
        }
    }

    /**
     * Size is floored at 1 px and padding at 0 px after scaling; for example, a 40 px dimension
     * with scale 0.5 gives 20, while scale 0 gives 1. A view without layout params returns before
     * anything is changed.
     */
    public static void applyIndicatorSize(View view, Resources res, float scale) {
        int size = FloatUtils.roundToInt(res.getDimensionPixelSize(2131166210) * scale);
        if (size < 1) {
            size = 1;
        }
        int padding = FloatUtils.roundToInt(res.getDimensionPixelSize(2131166209) * scale);
        if (padding < 0) {
            padding = 0;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        // Layout params and padding are written only when they differ, so repeated calls with the
        // same scale cause no extra layout requests.
        if (params.width != size || params.height != size) {
            params.width = size;
            params.height = size;
            view.setLayoutParams(params);
        }
        if (view.getPaddingLeft() != padding || view.getPaddingTop() != padding || view.getPaddingRight() != padding || view.getPaddingBottom() != padding) {
            view.setPadding(padding, padding, padding, padding);
        }
    }

    /**
     * A positive preference is used as is, clamped to 1..6; otherwise each column gets 210 dp of
     * width, clamped to 2..6. For example, 1920 px at density 2 gives 1920 / 420 = 4.57, truncated
     * to 4 columns, and a preference of 9 gives 6.
     */
    public static int computeSpanCount(float widthPx, float density, int columnsPref) {
        return columnsPref > 0 ? numbers.MathUtils.clamp(columnsPref, 1, 6) : numbers.MathUtils.clamp((int) (widthPx / (density * 210.0f)), 2, 6);
    }

    public static void setSystemUiVisibilityListener(Activity activity, kotlin.jvm.functions.Function0 fullscreenEnabled) {
        Checks.checkParameterNotNull(activity, "activity");
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // The fullscreenEnabled function is not called here; it is handed to a legacy visibility
        // listener below API 21 and to an insets listener from API 21 up.
        if (Build.VERSION.SDK_INT < 21) {
            window.getDecorView().setOnSystemUiVisibilityChangeListener(new FullscreenVisibilityListener(fullscreenEnabled, window, activity));
        } else {
            androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), new SystemBarsInsetsListener(3, fullscreenEnabled, activity));
        }
    }
}
