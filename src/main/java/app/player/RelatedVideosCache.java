/*
 * Immutable pairing of a bvid with a list of items, compared and hashed by both.
 */
package app.player;

import java.util.List;

public final class RelatedVideosCache {
    public final String bvid;
    public final List items;

    public RelatedVideosCache(String bvid, List items) {
        C3.j.g(bvid, "bvid");
        C3.j.g(items, "items");
        this.bvid = bvid;
        this.items = items;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RelatedVideosCache)) return false;
        RelatedVideosCache relatedVideosCache = (RelatedVideosCache) other;
        return C3.j.c(bvid, relatedVideosCache.bvid) && C3.j.c(items, relatedVideosCache.items);
    }

    public int hashCode() {
        // The list is stored as passed and List.hashCode depends on its elements, so changing that
        // list changes this hash and equality too.
        return (bvid.hashCode() * 31) + items.hashCode();
    }

    public String toString() {
        return "RelatedVideosCache(bvid=" + bvid + ", items=" + items + ")";
    }
}
