/*
 * Immutable record of four padding values in left, top, right, bottom order, with value equality
 * and hashing.
 */
package app.player;

public final class ViewPaddingState {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public ViewPaddingState(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Matches only another ViewPaddingState, so an Insets holding the same four numbers is never
     * equal to it.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ViewPaddingState)) return false;
        ViewPaddingState viewPaddingState = (ViewPaddingState) other;
        return left == viewPaddingState.left && top == viewPaddingState.top && right == viewPaddingState.right && bottom == viewPaddingState.bottom;
    }

    /**
     * Distinct paddings can share a hash, e.g. (0,0,1,0) and (0,0,0,31) both give 31; equals still
     * tells them apart.
     */
    public int hashCode() {
        return (((((left * 31) + top) * 31) + right) * 31) + bottom;
    }

    public String toString() {
        return "ViewPaddingState(left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + ")";
    }
}
