package app.util;

/**
 * A Kotlin string template that the shrinker moved into a holder.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /** "$prefix$value$suffix". */
    public static String concat(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
