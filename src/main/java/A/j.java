package A;

/**
 * Kotlin string templates that the shrinker moved into one holder.
 */
public final class j {
    private j() {
    }

    /** "$prefix$value$suffix". */
    public static String d(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** "$first$second$third". */
    public static String f(String first, String second, String third) {
        return first + second + third;
    }
}
