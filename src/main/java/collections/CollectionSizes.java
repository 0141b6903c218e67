/*
 * Static helper that calls Kotlin's size-or-default from Java: a Collection gives its size, and
 * any other Iterable gives 10.
 */
package collections;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections.CollectionsKt.collectionSizeOrDefault under a renamed holder.
 */
public final class CollectionSizes {
    private CollectionSizes() {
    }

    /** collectionSizeOrDefault(10). */
    public static int sizeOrDefault(Iterable iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
