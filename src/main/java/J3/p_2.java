package J3;

import kotlin.text.StringsKt;

/**
 * kotlin.text.StringsKt (its JVM part) under its shrunk name: isBlank, startsWith, endsWith.
 */
public final class p_2 {
    private p_2() {
    }

    /** startsWith(prefix, ignoreCase). */
    public static boolean E(String text, boolean ignoreCase, String prefix) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** endsWith(suffix, ignoreCase). */
    public static boolean x(String text, boolean ignoreCase, String suffix) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    /** isBlank(). */
    public static boolean z(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
