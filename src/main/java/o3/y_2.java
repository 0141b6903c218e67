package o3;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * kotlin.collections.SetsKt under its shrunk name.
 */
public final class y_2 {
    private y_2() {
    }

    /** minus(elements). */
    public static Set d0(Set set, Iterable elements) {
        return SetsKt.minus(set, elements);
    }

    /** setOf(vararg elements). */
    public static Set e0(Object[] elements) {
        return SetsKt.setOf(elements);
    }
}
