package o3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import lists.ListUtils;

/**
 * kotlin.collections.CollectionsKt under its shrunk name. I takes the index first; K is joinToString with
 * its default arguments (mask bits 1, 2, 4 and 32 leave out separator, prefix, postfix and transform).
 */
public final class j {
    private j() {
    }

    /** distinct(). */
    public static List E(Iterable iterable) {
        return CollectionsKt.distinct(iterable);
    }

    /** firstOrNull(). */
    public static Object H(List list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** getOrNull(index). */
    public static Object I(int index, List list) {
        return ListUtils.getOrNull(index, list);
    }

    /** joinToString(separator, prefix, postfix, transform = ...), as {@link ListUtils#join}. */
    public static String K(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int mask) {
        return ListUtils.join(iterable, separator, prefix, postfix, transform, mask);
    }

    /** sortedWith(comparator). */
    public static List P(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    /** toList(). */
    public static List S(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** toMutableList() of a Collection (an ArrayList). */
    public static ArrayList T(Collection collection) {
        return (ArrayList) CollectionsKt.toMutableList(collection);
    }

    /** toMutableSet(). */
    public static Set V(Iterable iterable) {
        return CollectionsKt.toMutableSet(iterable);
    }

    /** toSet(). */
    public static Set W(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }
}
