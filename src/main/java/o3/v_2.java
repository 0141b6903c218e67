package o3;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * kotlin.collections.MapsKt under its shrunk name.
 */
public final class v_2 {
    private v_2() {
    }

    /** mapCapacity(expectedSize). */
    public static int n0(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    /** mapOf(pair). */
    public static Map o0(Pair pair) {
        return MapsKt.mapOf(pair);
    }
}
