/*
 * Kotlin's coerceAtLeast for long and coerceIn for int, callable from Java under short names.
 */
package mathutil;

import kotlin.ranges.RangesKt;

/**
 * kotlin.ranges.RangesKt (coerceAtLeast, coerceIn) under a renamed holder.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /** coerceAtLeast(Long). */
    public static long atLeast(long value, long minimum) {
        return RangesKt.coerceAtLeast(value, minimum);
    }

    /** coerceIn(Int). */
    public static int clamp(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }
}
