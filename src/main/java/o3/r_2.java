package o3;

import kotlin.collections.EmptyList;

/**
 * kotlin.collections.EmptyList under its shrunk name: p is EmptyList.INSTANCE.
 */
public final class r_2 {
    public static final EmptyList p = EmptyList.INSTANCE;

    private r_2() {
    }
}
