package unit;

import kotlin.Unit;

/**
 * kotlin.Unit under a renamed holder.
 */
public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitValue() {
    }
}
