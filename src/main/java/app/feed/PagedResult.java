/*
 * Immutable page of results: the item list plus the page number, page count and total. Equality,
 * hashing and text form cover all four fields.
 */
package app.feed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PagedResult {
    public final List items;
    public final int page;
    public final int pages;
    public final int total;

    public PagedResult(List list, int i, int i2, int i3) {
        // items must be non-null; the check throws otherwise, and hashCode relies on this.
        Intrinsics.checkNotNullParameter(list, "items");
        this.items = list;
        this.page = i;
        this.pages = i2;
        this.total = i3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PagedResult)) {
            return false;
        }
        PagedResult pagedResult = (PagedResult) obj;
        if (Intrinsics.areEqual(this.items, pagedResult.items) && this.page == pagedResult.page && this.pages == pagedResult.pages && this.total == pagedResult.total) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds items, page, pages and total in that order with the factor 31. For example, an
        // items hash of 0 with page 1, pages 2 and total 3 gives ((0*31+1)*31+2)*31+3 = 1026.
        return (((((this.items.hashCode() * 31) + this.page) * 31) + this.pages) * 31) + this.total;
    }

    @Override
    public final String toString() {
        return "PagedResult(items=" + this.items + ", page=" + this.page + ", pages=" + this.pages + ", total=" + this.total + ")";
    }
}
