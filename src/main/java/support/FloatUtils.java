/*
 * Static forwarders: one rounds a float to the nearest int, and two hand a key event to androidx
 * KeyEventDispatcher, either to a view's listeners that run before the hierarchy or through an
 * activity's full key dispatch.
 */
package support;

import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.core.view.KeyEventDispatcher;

import kotlin.math.MathKt;

/**
 * Shrunk static holder: kotlin.math.MathKt.roundToInt and androidx KeyEventDispatcher.
 */
public final class FloatUtils {
    private FloatUtils() {
    }

    /** MathKt.roundToInt(Float). */
    public static int roundToInt(float value) {
        // Rounds half up, so 2.5 becomes 3 and -2.5 becomes -2; NaN throws
        // IllegalArgumentException.
        return MathKt.roundToInt(value);
    }

    /** KeyEventDispatcher.dispatchBeforeHierarchy. */
    public static boolean dispatchToView(View root, KeyEvent event) {
        return KeyEventDispatcher.dispatchBeforeHierarchy(root, event);
    }

    /** KeyEventDispatcher.dispatchKeyEvent. */
    public static boolean dispatchToActivity(KeyEventDispatcher.Component component, View root,
            Window.Callback callback, KeyEvent event) {
        return KeyEventDispatcher.dispatchKeyEvent(component, root, callback, event);
    }
}
