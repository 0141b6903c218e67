/*
 * Static helpers that call Kotlin list functions from Java: lastIndex is size minus one, so an
 * empty list gives -1, and throwIndexOverflow always throws.
 */
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections.CollectionsKt (lastIndex, throwIndexOverflow) under a renamed holder.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** lastIndex. */
    public static int lastIndex(List list) {
        return CollectionsKt.getLastIndex(list);
    }

    /** throwIndexOverflow(). */
    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
