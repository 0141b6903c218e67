package iteration;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * The shrunk form of "for (f in fragmentManager.fragments)": the null check Kotlin puts on the platform
 * list, then its iterator.
 */
public final class FragmentIterators {
    private FragmentIterators() {
    }

    public static Iterator iterate(List list, String expression) {
        Intrinsics.checkNotNullExpressionValue(list, expression);
        return list.iterator();
    }
}
