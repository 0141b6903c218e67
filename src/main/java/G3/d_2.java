/*
 * Static forwarders to kotlin.ranges.RangesKt clamping functions and to until, plus one
 * theme-preset call; the methods share no state and only return values or pass their arguments on.
 */
package G3;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * kotlin.ranges.RangesKt under its shrunk name (coerceAtLeast, coerceAtMost, coerceIn, until).
 */
public final class d_2 {
    private d_2() {
    }

    /** coerceAtLeast(Float). */
    public static float a(float value, float minimum) {
        return RangesKt.coerceAtLeast(value, minimum);
    }

    /** coerceAtLeast(Long). */
    public static long b(long value, long minimum) {
        return RangesKt.coerceAtLeast(value, minimum);
    }

    /** coerceAtMost(Long). */
    public static long c(long value, long maximum) {
        return RangesKt.coerceAtMost(value, maximum);
    }

    /** coerceIn(Double). */
    public static double d(double value, double minimum, double maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /** coerceIn(Float). */
    public static float e(float value, float minimum, float maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /** coerceIn(Int). */
    public static int f(int value, int minimum, int maximum) {
        // For example, f(15, 0, 10) returns 10 and f(-3, 0, 10) returns 0. RangesKt throws
        // IllegalArgumentException when minimum is greater than maximum.
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /** coerceIn(Long). */
    public static long g(long value, long minimum, long maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /** Applies a theme preset: numbers.MathUtils.applyAppearance. */
    public static void o(android.content.Context context, String preset) {
        numbers.MathUtils.applyAppearance(context, preset);
    }

    /** start until end. */
    public static a_2 p(int start, int end) {
        // until leaves out end, so p(0, 3) gives first 0 and last 2. When end is not above start
        // the range is empty, and rebuilding it with last below first keeps it empty.
        IntRange range = RangesKt.until(start, end);
        return new a_2(range.getFirst(), range.getLast());
    }
}
