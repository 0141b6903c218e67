/*
 * Immutable holder that bundles a list with a maxItems count and an alreadySorted flag. equals,
 * hashCode and toString all work on the values of these three fields.
 */
package danmaku.cache;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AppendPayload {
    public final boolean alreadySorted;
    /**
     * The raw List is kept by reference as passed in. hashCode calls list.hashCode(), so it needs
     * a non-null list, while equals goes through Intrinsics.areEqual, which also accepts null on
     * both sides.
     */
    public final List list;
    public final int maxItems;

    public AppendPayload(int maxItems, List list, boolean alreadySorted) {
        this.list = list;
        this.maxItems = maxItems;
        this.alreadySorted = alreadySorted;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AppendPayload(list=");
        stringBuilder.append(this.list).append(", maxItems=").append(this.maxItems).append(", alreadySorted=").append(this.alreadySorted).append(')');
        return stringBuilder.toString();
    }

    public int hashCode() {
        int intValue = this.list.hashCode();
        // The fields are folded in the order list, maxItems, alreadySorted, and the running value
        // is multiplied by 31 before each next field is added.
        int hashCode = ((intValue * 31) + Integer.hashCode(this.maxItems)) * 31;
        return hashCode + Boolean.hashCode(this.alreadySorted);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppendPayload)) {
            return false;
        }
        AppendPayload appendPayload = (AppendPayload) other;
        if (!Intrinsics.areEqual(this.list, appendPayload.list)) {
            return false;
        }
        if (this.maxItems != appendPayload.maxItems) {
            return false;
        }
        if (this.alreadySorted != appendPayload.alreadySorted) {
            return false;
        }
        return true;
    }
}
