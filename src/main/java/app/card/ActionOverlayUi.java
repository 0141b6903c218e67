/*
 * Immutable value holding an overlay's list of actions and the index of the selected one. It gives
 * value-based equals, hashCode and toString, so two instances with equal contents compare equal.
 */
package app.card;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ActionOverlayUi {
    public final List actions;
    public final int selectedIndex;

    public ActionOverlayUi(int selectedIndex, List actions) {
        this.actions = actions;
        this.selectedIndex = selectedIndex;
    }

    @Override  // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActionOverlayUi)) {
            return false;
        }
        ActionOverlayUi other2 = (ActionOverlayUi) other;
        // The lists are compared first through areEqual, which is null-safe, and the index is
        // compared only after that.
        if (!Intrinsics.areEqual(this.actions, other2.actions)) {
            return false;
        }
        return this.selectedIndex == other2.selectedIndex;
    }

    @Override  // java.lang.Object
    public final int hashCode() {
        // The hash is actions.hashCode() * 31 + selectedIndex. For example, a list hash of 10 and
        // an index of 2 give 312.
        return this.selectedIndex + (this.actions.hashCode() * 31);
    }

    @Override  // java.lang.Object
    public final String toString() {
        return "ActionOverlayUi(actions=" + this.actions + ", selectedIndex=" + this.selectedIndex + ")";
    }
}
