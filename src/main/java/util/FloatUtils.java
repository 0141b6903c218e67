package util;

import kotlin.math.MathKt;

/**
 * kotlin.math.MathKt.roundToInt under a renamed holder.
 */
public final class FloatUtils {
    private FloatUtils() {
    }

    /** roundToInt(Float). */
    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }
}
