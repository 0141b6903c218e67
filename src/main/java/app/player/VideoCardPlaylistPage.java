/*
 * One page of video cards together with a nextCursor value, which may be of any type or null, and
 * two flags, hasMore and canAdvance. The card list must be non-null. Equality and hashing cover
 * all four fields.
 */
package app.player;

import java.util.List;

public final class VideoCardPlaylistPage {
    public final List cards;
    public final Object nextCursor;
    public final boolean hasMore;
    public final boolean canAdvance;

    public VideoCardPlaylistPage(List cards, Object nextCursor, boolean hasMore, boolean canAdvance) {
        C3.j.g(cards, "cards");
        this.cards = cards;
        this.nextCursor = nextCursor;
        this.hasMore = hasMore;
        this.canAdvance = canAdvance;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoCardPlaylistPage)) {
            return false;
        }
        VideoCardPlaylistPage videoCardPlaylistPage = (VideoCardPlaylistPage) obj;
        if (!C3.j.c(this.cards, videoCardPlaylistPage.cards) || !C3.j.c(this.nextCursor, videoCardPlaylistPage.nextCursor) || this.hasMore != videoCardPlaylistPage.hasMore || this.canAdvance != videoCardPlaylistPage.canAdvance) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int result = this.cards.hashCode() * 31;
        Object nextCursor = this.nextCursor;
        // Booleans hash as 1231 for true and 1237 for false. For example, an empty card list, a
        // null cursor and both flags true give ((1*31 + 0)*31 + 1231)*31 + 1231 = 69183.
        return ((((result + (nextCursor == null ? 0 : nextCursor.hashCode())) * 31) + (this.hasMore ? 1231 : 1237)) * 31) + (this.canAdvance ? 1231 : 1237);
    }

    public final String toString() {
        return "VideoCardPlaylistPage(cards=" + this.cards + ", nextCursor=" + this.nextCursor + ", hasMore=" + this.hasMore + ", canAdvance=" + this.canAdvance + ")";
    }
}
