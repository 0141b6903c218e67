/*
 * Forwards the trimming of a character sequence to StringsKt.trim, which removes whitespace at
 * both ends.
 */
package text;

import kotlin.text.StringsKt;

/**
 * kotlin.text.StringsKt.trim under a renamed holder.
 */
public final class CharSeqUtils {
    private CharSeqUtils() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
