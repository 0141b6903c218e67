package A;

/**
 * Kotlin string templates that the shrinker moved into one holder.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** "$first$second". */
    public static String concat(String first, String second) {
        return first + second;
    }

    /** "$prefix$value$suffix". */
    public static String wrap(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
