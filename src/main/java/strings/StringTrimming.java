/*
 * Forwards the trimming of a character sequence to Kotlin's StringsKt.trim through one static
 * method.
 */
package strings;

import kotlin.text.StringsKt;

/**
 * kotlin.text.StringsKt.trim under a renamed holder.
 */
public final class StringTrimming {
    private StringTrimming() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
