/*
 * Immutable value for one fetched page: the item list plus a nullable flag for whether more pages
 * exist. Equality, hashing and the text form all cover both fields.
 */
package app.live.ui;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class FetchedPage {
    public final List items;
    /**
     * Null means the source did not say. For the "following" source, PageMerger treats only
     * Boolean false as the end of paging.
     */
    public final Boolean hasMore;

    public FetchedPage(List items, Boolean hasMore) {
        // The items list must not be null; hasMore may be null.
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
        this.hasMore = hasMore;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FetchedPage)) return false;
        FetchedPage that = (FetchedPage) other;
        if (!Intrinsics.areEqual(this.items, that.items)) return false;
        if (!Intrinsics.areEqual(this.hasMore, that.hasMore)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.items.hashCode();
        result = 31 * result;
        Boolean more = this.hasMore;
        // A null flag adds nothing, so a page whose items hash to h hashes to 31*h.
        if (more == null) {
            return result;
        } else {
            return result + more.hashCode();
        }
    }

    @Override
    public String toString() {
        return "FetchedPage(items=" + this.items + ", hasMore=" + this.hasMore + ")";
    }
}
