package text;

/**
 * The tail of a Kotlin string template that the shrinker moved into a holder.
 */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    /** Appends value and suffix, and returns the text. */
    public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
