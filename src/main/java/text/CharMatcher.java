/*
 * Forwards the trimming of a character sequence to Kotlin's StringsKt.trim, which strips leading
 * and trailing whitespace.
 */
package text;

import kotlin.text.StringsKt;

/**
 * kotlin.text.StringsKt.trim under a renamed holder.
 */
public final class CharMatcher {
    private CharMatcher() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
