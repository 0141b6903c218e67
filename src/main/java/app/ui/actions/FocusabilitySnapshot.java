/*
 * Immutable value holding a view's descendant focusability and its two focusable flags, so the
 * three can be recorded and later compared or restored as one unit. equals, hashCode and toString
 * all use exactly these three fields.
 */
package app.ui.actions;

import app.feed.BiliJsonUtil;

public final class FocusabilitySnapshot {
    public final int descendantFocusability;
    public final boolean isFocusable;
    public final boolean isFocusableInTouchMode;

    public FocusabilitySnapshot(int descendantFocusability, boolean isFocusable, boolean isFocusableInTouchMode) {
        this.descendantFocusability = descendantFocusability;
        this.isFocusable = isFocusable;
        this.isFocusableInTouchMode = isFocusableInTouchMode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof FocusabilitySnapshot) {
            FocusabilitySnapshot focusabilitySnapshot = (FocusabilitySnapshot) obj;
            // Two snapshots are equal only when all three fields match; any object of another
            // type, including null, is unequal.
            return this.descendantFocusability == focusabilitySnapshot.descendantFocusability && this.isFocusable == focusabilitySnapshot.isFocusable && this.isFocusableInTouchMode == focusabilitySnapshot.isFocusableInTouchMode;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with multiplier 31, using 1231 for true and 1237 for false as
        // Boolean.hashCode does. For example, (0, true, false) gives (0*31+1231)*31+1237 = 39398.
        return (((this.descendantFocusability * 31) + (this.isFocusable ? 1231 : 1237)) * 31) + (this.isFocusableInTouchMode ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FocusabilitySnapshot(descendantFocusability=");
        sb.append(this.descendantFocusability);
        sb.append(", isFocusable=");
        sb.append(this.isFocusable);
        sb.append(", isFocusableInTouchMode=");
        // The last flag and the closing parenthesis are handed to a helper that finishes and
        // returns the string.
        return BiliJsonUtil.appendAndBuild(sb, this.isFocusableInTouchMode, ")");
    }
}
