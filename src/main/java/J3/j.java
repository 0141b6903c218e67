package J3;

import kotlin.text.StringsKt;

/**
 * kotlin.text.StringsKt under its shrunk name (contains, substringAfterLast, substringBefore, take, trim).
 */
public final class j {
    private j() {
    }

    /** contains(other, ignoreCase). */
    public static boolean G(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** contains(char). */
    public static boolean H(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    /** substringAfterLast(delimiter, missingDelimiterValue). */
    public static String c0(String text, char delimiter, String missingDelimiterValue) {
        return StringsKt.substringAfterLast(text, delimiter, missingDelimiterValue);
    }

    /** substringBefore(delimiter). */
    public static String d0(String text, char delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    /** take(n). */
    public static String e0(int n, String text) {
        return StringsKt.take(text, n);
    }

    /** trim(). */
    public static CharSequence g0(CharSequence text) {
        return StringsKt.trim(text);
    }
}
