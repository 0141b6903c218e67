package J3;

import kotlin.text.StringsKt;

/**
 * kotlin.text.StringsKt (number parsing) under its shrunk name.
 */
public final class o_2 {
    private o_2() {
    }

    /** toIntOrNull(). */
    public static Integer u(String text) {
        return StringsKt.toIntOrNull(text);
    }

    /** toLongOrNull(). */
    public static Long w(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
