package o3;

import java.util.Collection;
import java.util.List;

import G3.a_2;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

/**
 * kotlin.collections.CollectionsKt (its list part) under its shrunk name: indices, lastIndex, listOf.
 */
public final class k_2 {
    private k_2() {
    }

    /** indices, as the shrunk IntRange {@link a_2}. */
    public static a_2 s(Collection collection) {
        IntRange indices = CollectionsKt.getIndices(collection);
        return new a_2(indices.getFirst(), indices.getLast());
    }

    /** lastIndex. */
    public static int t(List list) {
        return CollectionsKt.getLastIndex(list);
    }

    /** listOf(vararg elements). */
    public static List u(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
