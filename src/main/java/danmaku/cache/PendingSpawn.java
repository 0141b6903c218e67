/*
 * Mutable retry record for a DanmakuItem: the time of the first attempt, the time of the next
 * attempt, both in ms, and a retry count that starts at zero.
 */
package danmaku.cache;

import danmakudata.DanmakuItem;
import kotlin.jvm.internal.Intrinsics;

public final class PendingSpawn {
    public final DanmakuItem item;
    /**
     * nextTryMs and retryCount are the only non-final fields. Because hashCode reads them,
     * changing either one while the object sits in a hash-based collection leaves it stored under
     * its old hash.
     */
    public int nextTryMs;
    public final int firstTryMs;
    public int retryCount;

    public PendingSpawn(DanmakuItem item, int nextTryMs, int firstTryMs) {
        this.item = item;
        this.nextTryMs = nextTryMs;
        this.firstTryMs = firstTryMs;
        this.retryCount = 0;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PendingSpawn(item=");
        stringBuilder.append(this.item).append(", nextTryMs=").append(this.nextTryMs).append(", firstTryMs=").append(this.firstTryMs).append(", retryCount=").append(this.retryCount).append(')');
        return stringBuilder.toString();
    }

    public int hashCode() {
        // Example: with item hash h, nextTryMs 100, firstTryMs 50 and retryCount 0, the result is
        // ((h*31+100)*31+50)*31. The arithmetic is int, so it may wrap around.
        return (((((this.item.hashCode() * 31) + this.nextTryMs) * 31) + this.firstTryMs) * 31) + this.retryCount;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PendingSpawn)) {
            return false;
        }
        PendingSpawn pendingSpawn = (PendingSpawn) other;
        if (!Intrinsics.areEqual(this.item, pendingSpawn.item)) {
            return false;
        }
        if (this.nextTryMs != pendingSpawn.nextTryMs) {
            return false;
        }
        if (this.firstTryMs != pendingSpawn.firstTryMs) {
            return false;
        }
        if (this.retryCount != pendingSpawn.retryCount) {
            return false;
        }
        return true;
    }
}
