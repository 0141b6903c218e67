/*
 * Pairs a list of PlaylistItem entries with a separate list of UI cards as one value. equals
 * compares both lists with their own equals, and hashCode calls hashCode on both directly, so
 * neither list may be null when hashed.
 */
package app.player;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ParsedPlaylist {
    public final List<PlaylistItem> items;
    public final List uiCards;

    public ParsedPlaylist(List items, List uiCards) {
        this.items = items;
        this.uiCards = uiCards;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParsedPlaylist)) {
            return false;
        }
        ParsedPlaylist parsedPlaylist = (ParsedPlaylist) obj;
        return Intrinsics.areEqual(this.items, parsedPlaylist.items) && Intrinsics.areEqual(this.uiCards, parsedPlaylist.uiCards);
    }

    public int hashCode() {
        int result = this.items.hashCode();
        return (result * 31) + this.uiCards.hashCode();
    }

    public String toString() {
        return new StringBuilder("PlaylistParsed(items=").append(this.items).append(", uiCards=").append(this.uiCards).append(")").toString();
    }
}
