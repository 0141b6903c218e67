/*
 * Pairs a list of history items with an optional HistoryCursor, with equality, hashing and text
 * form over both.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

public final class HistoryPage {
    public final List items;
    public final HistoryCursor cursor;

    public HistoryPage(ArrayList items, HistoryCursor cursor) {
        C3.j.g(items, "items");
        // The list reference is kept as passed, so the page does not own a separate copy.
        this.items = items;
        this.cursor = cursor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HistoryPage)) {
            return false;
        }
        HistoryPage historyPage = (HistoryPage) obj;
        if (!C3.j.c(this.items, historyPage.items) || !C3.j.c(this.cursor, historyPage.cursor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int cursorHash;
        int hashCode = this.items.hashCode() * 31;
        HistoryCursor historyCursor = this.cursor;
        // A null cursor hashes as 0, so two pages with equal lists and no cursor hash alike;
        // otherwise HistoryCursor.hashCode supplies the term.
        if (historyCursor == null) {
            cursorHash = 0;
        } else {
            cursorHash = historyCursor.hashCode();
        }
        return hashCode + cursorHash;
    }

    @Override
    public final String toString() {
        return "HistoryPage(items=" + this.items + ", cursor=" + this.cursor + ")";
    }
}
