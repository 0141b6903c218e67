/*
 * One page of results: the item list, its page number, whether more pages follow and the total
 * count, compared and hashed over all four fields.
 */
package app.feed;

import java.util.List;

public final class HasMorePage {
    public final List items;
    public final int page;
    public final boolean hasMore;
    public final int total;

    public HasMorePage(List items, int page, boolean hasMore, int total) {
        C3.j.g(items, "items");
        this.items = items;
        this.page = page;
        this.hasMore = hasMore;
        this.total = total;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HasMorePage)) {
            return false;
        }
        HasMorePage hasMorePage = (HasMorePage) obj;
        if (!C3.j.c(this.items, hasMorePage.items) || this.page != hasMorePage.page || this.hasMore != hasMorePage.hasMore || this.total != hasMorePage.total) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hasMoreHash;
        // Worked example with items hash h, page 2, hasMore true and total 50:
        // ((h*31+2)*31+1231)*31+50.
        int hashCode = ((this.items.hashCode() * 31) + this.page) * 31;
        // hasMore maps to 1231 or 1237, the same values Boolean.hashCode gives, so true and false
        // pages hash apart.
        if (this.hasMore) {
            hasMoreHash = 1231;
        } else {
            hasMoreHash = 1237;
        }
        return ((hashCode + hasMoreHash) * 31) + this.total;
    }

    @Override
    public final String toString() {
        return "HasMorePage(items=" + this.items + ", page=" + this.page + ", hasMore=" + this.hasMore + ", total=" + this.total + ")";
    }
}
