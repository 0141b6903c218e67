/*
 * Forwards the blank test of a character sequence to Kotlin's StringsKt.isBlank through one static
 * method.
 */
package strings;

import kotlin.text.StringsKt;

/**
 * kotlin.text.StringsKt.isBlank under a renamed holder.
 */
public final class TextChecks {
    private TextChecks() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
