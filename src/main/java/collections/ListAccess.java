package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections.CollectionsKt (getOrNull with the index first, lastOrNull) under a renamed holder.
 */
public final class ListAccess {
    private ListAccess() {
    }

    /** getOrNull(index). */
    public static Object getOrNull(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }

    /** lastOrNull(). */
    public static Object lastOrNull(List list) {
        return CollectionsKt.lastOrNull(list);
    }
}
