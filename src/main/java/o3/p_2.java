package o3;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * kotlin.collections.CollectionsKt (MutableList part) under its shrunk name.
 */
public final class p_2 {
    private p_2() {
    }

    /** removeAll(predicate). */
    public static boolean B(List list, Function1 predicate) {
        return CollectionsKt.removeAll(list, predicate);
    }
}
