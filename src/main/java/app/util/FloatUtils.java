/*
 * Static forwarders without state: float rounding goes to Kotlin's roundToInt, and child-view
 * lookup goes to ViewBindings.findChildViewById.
 */
package app.util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import kotlin.math.MathKt;

/** kotlin.math.MathKt.roundToInt and androidx ViewBindings.findChildViewById under a renamed holder. */
public final class FloatUtils {
    private FloatUtils() {
    }

    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }

    public static <T extends View> T findChildViewById(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }
}
