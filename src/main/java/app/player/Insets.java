/*
 * Immutable value holding four integer edge sizes, with equality and hashing over all four fields.
 */
package app.player;

public final class Insets {
    public final int left;

    public final int top;

    public final int right;

    public final int bottom;

    public Insets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Equal only when every edge matches; the instanceof check returns false for null and for
     * other types.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Insets)) return false;
        Insets insets = (Insets) other;
        return left == insets.left && top == insets.top && right == insets.right && bottom == insets.bottom;
    }

    /**
     * Folds the fields with multiplier 31 in left, top, right, bottom order, e.g. (1,2,3,4) gives
     * ((1*31+2)*31+3)*31+4 = 31810.
     */
    public int hashCode() {
        return (((((left * 31) + top) * 31) + right) * 31) + bottom;
    }

    public String toString() {
        return "Insets(left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + ")";
    }
}
