/*
 * Kotlin's range clamps, callable from Java under short names, for float, long and int.
 */
package math;

import kotlin.ranges.RangesKt;

/**
 * kotlin.ranges.RangesKt (coerceAtLeast, coerceIn) under a renamed holder.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /** coerceAtLeast(Float). */
    public static float atLeast(float value, float minimum) {
        return RangesKt.coerceAtLeast(value, minimum);
    }

    /** coerceAtLeast(Long). */
    public static long max(long value, long minimum) {
        return RangesKt.coerceAtLeast(value, minimum);
    }

    /** coerceIn(Float). */
    public static float clamp(float value, float minimum, float maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /** coerceIn(Int). */
    public static int clamp(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }
}
