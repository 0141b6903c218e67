/*
 * Snapshot of a list of live areas paired with the time in milliseconds it was fetched, compared
 * and hashed over both fields.
 */
package app.feed;

import java.util.List;

public final class LiveAreasCache {
    public final long fetchedAtMs;
    public final List items;

    public LiveAreasCache(long fetchedAtMs, List items) {
        C3.j.g(items, "items");
        this.fetchedAtMs = fetchedAtMs;
        this.items = items;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveAreasCache)) {
            return false;
        }
        LiveAreasCache liveAreasCache = (LiveAreasCache) obj;
        if (this.fetchedAtMs != liveAreasCache.fetchedAtMs || !C3.j.c(this.items, liveAreasCache.items)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long fetchedAt = this.fetchedAtMs;
        // The hash is the folded fetchedAtMs times 31 plus the list hash; for example, fetchedAtMs
        // 3 with an empty list (list hash 1) gives 93+1=94.
        return this.items.hashCode() + (((int) (fetchedAt ^ (fetchedAt >>> 32))) * 31);
    }

    @Override
    public final String toString() {
        return "LiveAreasCache(fetchedAtMs=" + this.fetchedAtMs + ", items=" + this.items + ")";
    }
}
