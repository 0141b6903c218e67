package support;

/**
 * A Kotlin string template that the shrinker moved into a holder.
 */
public final class StringHelper {
    private StringHelper() {
    }

    /** "$first$second". */
    public static String concat(String first, String second) {
        return first + second;
    }
}
