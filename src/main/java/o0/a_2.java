package o0;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Log;

/**
 * media3 {@code androidx.media3.common.util.Assertions} (with {@code Log.i}) under its short name:
 * k = checkState, d = checkArgument, i = checkNotNull(reference, message), l = checkStateNotNull,
 * t = Log.i.
 */
public final class a_2 {
    private a_2() {
    }

    public static void k(boolean expression) {
        Assertions.checkState(expression);
    }

    public static void d(boolean expression) {
        Assertions.checkArgument(expression);
    }

    public static Object i(Object reference, String errorMessage) {
        return Assertions.checkNotNull(reference, errorMessage);
    }

    public static Object l(Object reference) {
        return Assertions.checkStateNotNull(reference);
    }

    public static void t(String tag, String message) {
        Log.i(tag, message);
    }
}
