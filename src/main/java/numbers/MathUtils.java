package numbers;

import kotlin.ranges.RangesKt;

/**
 * kotlin.ranges.RangesKt.coerceIn under a renamed holder.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /** coerceIn(Int). */
    public static int clamp(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }
}
