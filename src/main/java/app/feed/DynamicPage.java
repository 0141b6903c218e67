/*
 * Immutable pair of an item list and an optional next-offset string, compared and hashed over both
 * fields.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

public final class DynamicPage {
    public final List items;
    public final String nextOffset;

    public DynamicPage(String nextOffset, ArrayList items) {
        // The list reference is stored as given, so later changes to the caller's list show
        // through this page.
        this.items = items;
        this.nextOffset = nextOffset;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DynamicPage)) {
            return false;
        }
        DynamicPage dynamicPage = (DynamicPage) obj;
        if (!C3.j.c(this.items, dynamicPage.items) || !C3.j.c(this.nextOffset, dynamicPage.nextOffset)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // hashCode dereferences items directly, so it needs a non-null list, while a null
        // nextOffset contributes 0.
        int hashCode = this.items.hashCode() * 31;
        String offset = this.nextOffset;
        return hashCode + (offset == null ? 0 : offset.hashCode());
    }

    @Override
    public final String toString() {
        return "DynamicPage(items=" + this.items + ", nextOffset=" + this.nextOffset + ")";
    }
}
