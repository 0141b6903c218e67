package app.common;

/**
 * Pieces of Kotlin data-class toString()/hashCode() code that the shrinker moved into one holder.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** (hash + text.hashCode()) * multiplier, one step of a data-class hashCode(). */
    public static int combineHash(int hash, int multiplier, String text) {
        return (hash + text.hashCode()) * multiplier;
    }

    /** Appends value and suffix, and returns the text. */
    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
