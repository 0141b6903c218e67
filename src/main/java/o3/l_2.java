package o3;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections.CollectionsKt (its Iterable part) under its shrunk name.
 */
public final class l_2 {
    private l_2() {
    }

    /** collectionSizeOrDefault(10). */
    public static int x(Iterable iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
