package n3;

import kotlin.Unit;

/**
 * kotlin.Unit under its shrunk name: a is Unit.INSTANCE.
 */
public final class k_2 {
    public static final Unit a = Unit.INSTANCE;

    private k_2() {
    }
}
