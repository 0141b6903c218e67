package lists;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * kotlin.collections.CollectionsKt (joinToString, getOrNull with the index first, first) under a renamed
 * holder. join's mask bits 1, 2, 4 and 32 leave out separator, prefix, postfix and transform.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** joinToString(separator, prefix, postfix, transform = ...). */
    public static String join(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable,
                (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix,
                -1, "...",
                (mask & 32) != 0 ? null : transform);
    }

    /** getOrNull(index). */
    public static Object getOrNull(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }

    /** first(). */
    public static Object first(List list) {
        return CollectionsKt.first(list);
    }
}
