/*
 * Immutable record of four margins in start, top, end, bottom order, with value equality and
 * hashing.
 */
package app.player;

public final class ViewMarginState {
    public final int start;
    public final int top;
    public final int end;
    public final int bottom;

    public ViewMarginState(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    /**
     * Matches only another ViewMarginState, so a ViewPaddingState or Insets with the same numbers
     * is never equal to it.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ViewMarginState)) return false;
        ViewMarginState viewMarginState = (ViewMarginState) other;
        return start == viewMarginState.start && top == viewMarginState.top && end == viewMarginState.end && bottom == viewMarginState.bottom;
    }

    /**
     * Folds start, top, end and bottom with multiplier 31, e.g. (0,10,0,20) gives (10*31)*31+20 =
     * 9630.
     */
    public int hashCode() {
        return (((((start * 31) + top) * 31) + end) * 31) + bottom;
    }

    public String toString() {
        return "ViewMarginState(start=" + start + ", top=" + top + ", end=" + end + ", bottom=" + bottom + ")";
    }
}
