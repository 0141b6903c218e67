package A;

/**
 * A Kotlin string template that the shrinker moved into a holder.
 */
public final class Strings {
    private Strings() {
    }

    /** "$first$second$third". */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
