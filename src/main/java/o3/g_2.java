package o3;

import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * kotlin.collections.ArraysKt under its shrunk name.
 */
public final class g_2 {
    private g_2() {
    }

    /** filterNotNull() (an ArrayList). */
    public static List W(Object[] array) {
        return ArraysKt.filterNotNull(array);
    }
}
