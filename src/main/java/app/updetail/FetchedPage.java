/*
 * Immutable result of one fetch of followings, holding the items, a total and whether more pages
 * exist, with equality by value. ActionLambda's page branch reads items and hasMore from it to
 * build a PagedResult.
 */
package app.updetail;

import java.util.List;

import C3.Intrinsics;
import app.feed.BiliJsonUtil;

public final class FetchedPage {
    public final List items;
    public final int total;
    public final boolean hasMore;

    /**
     * Takes the total first, before items, which differs from the order of the fields and of
     * toString.
     */
    public FetchedPage(int i, List list, boolean z) {
        Intrinsics.g(list, "items");
        this.items = list;
        this.total = i;
        this.hasMore = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FetchedPage)) {
            return false;
        }
        FetchedPage fetchedPage = (FetchedPage) obj;
        // Two pages are equal only when the item lists, totals and hasMore flags all match.
        return Intrinsics.c(this.items, fetchedPage.items) && this.total == fetchedPage.total && this.hasMore == fetchedPage.hasMore;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with multiplier 31. 1231 and 1237 are the values Boolean.hashCode
        // gives for true and false, so equal pages hash alike.
        return (((this.items.hashCode() * 31) + this.total) * 31) + (this.hasMore ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FetchedPage(items=");
        sb.append(this.items);
        sb.append(", total=");
        sb.append(this.total);
        sb.append(", hasMore=");
        return BiliJsonUtil.appendAndBuild(sb, this.hasMore, ")");
    }
}
