package app.card;

/** Guava {@code com.google.common.base.Preconditions} under its short name; t = checkPositionIndex. */
public final class O_2 {
    private O_2() {
    }

    public static int t(int index, int size) {
        return com.google.common.base.Preconditions.checkPositionIndex(index, size);
    }
}
