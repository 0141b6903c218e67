/*
 * Removes, in place, each list element the predicate accepts and returns whether any element was
 * removed, for Java callers.
 */
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * kotlin.collections.CollectionsKt.removeAll(predicate) under a renamed holder.
 */
public final class MutableLists {
    private MutableLists() {
    }

    public static boolean removeMatching(List list, Function1 predicate) {
        return CollectionsKt.removeAll(list, predicate);
    }
}
