package util;

/** Hash-code step of the generated value classes. */
public final class Hashing {
    private Hashing() {
    }

    /** (hash + value.hashCode()) * multiplier. */
    public static int combine(int hash, int multiplier, String value) {
        return (hash + value.hashCode()) * multiplier;
    }
}
