/*
 * Static pass-throughs: each method hands its arguments unchanged to one Kotlin or AndroidX call
 * and returns that call's result.
 */
package runtime;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.math.MathKt;

/**
 * Shrunk static holder: kotlin.LazyKt.lazy, kotlin.math.MathKt.roundToInt and androidx DrawableCompat
 * (wrap, setTint).
 */
public final class FloatUtils {
    private FloatUtils() {
    }

    /** LazyKt.lazy(initializer). */
    public static Lazy lazy(Function0 initializer) {
        // The default lazy is synchronized, so the initializer runs at most once across threads.
        return LazyKt.lazy(initializer);
    }

    /** MathKt.roundToInt(Double). */
    public static int roundToInt(double value) {
        // Ties round towards positive infinity (2.5 gives 3, -2.5 gives -2), and NaN throws.
        return MathKt.roundToInt(value);
    }

    /** DrawableCompat.setTint. */
    public static void setTint(Drawable drawable, int tint) {
        DrawableCompat.setTint(drawable, tint);
    }

    /** DrawableCompat.wrap. */
    public static Drawable wrapDrawable(Drawable drawable) {
        return DrawableCompat.wrap(drawable);
    }
}
