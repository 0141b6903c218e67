package text;

import kotlin.text.StringsKt;

/**
 * kotlin.text.StringsKt (isBlank, contains) under a renamed holder.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** isBlank(). */
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** contains(other, ignoreCase). */
    public static boolean containsText(CharSequence text, boolean ignoreCase, CharSequence other) {
        return StringsKt.contains(text, other, ignoreCase);
    }
}
