package text;

import kotlin.text.StringsKt;

/**
 * kotlin.text.StringsKt.isBlank under a renamed holder.
 */
public final class Strings {
    private Strings() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
