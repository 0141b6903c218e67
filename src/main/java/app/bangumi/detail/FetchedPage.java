/*
 * Immutable pair of one fetched page of items and the cursor for the next page, compared, hashed
 * and printed by both fields. The cursor may be null, while items is assumed non-null because
 * hashCode calls it directly.
 */
package app.bangumi.detail;

import app.feed.HistoryCursor;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class FetchedPage {
    public final List items;
    public final HistoryCursor nextCursor;

    public FetchedPage(ArrayList arrayList, HistoryCursor historyCursor) {
        this.items = arrayList;
        this.nextCursor = historyCursor;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FetchedPage)) {
            return false;
        }
        FetchedPage fetchedPage = (FetchedPage) obj;
        if (!Intrinsics.areEqual(this.items, fetchedPage.items) || !Intrinsics.areEqual(this.nextCursor, fetchedPage.nextCursor)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash is items.hashCode() * 31 plus the cursor's hash, with 0 for a null cursor. For
        // example, items hashing to 2 and a null cursor give 62.
        int hashCode = this.items.hashCode() * 31;
        HistoryCursor historyCursor = this.nextCursor;
        return hashCode + (historyCursor == null ? 0 : historyCursor.hashCode());
    }

    public final String toString() {
        return "FetchedPage(items=" + this.items + ", nextCursor=" + this.nextCursor + ")";
    }
}
