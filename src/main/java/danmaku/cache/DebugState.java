/*
 * Immutable snapshot of renderer diagnostics: average and peak update times, counts of cached
 * versus fallback draws, cache queue depth, pool count and bytes, and four bitmap lifecycle
 * counters. toString, equals and hashCode work on the field values. The fixed pool limit is
 * printed as poolMaxBytes and mixed into the hash, even though it has no field.
 */
package danmaku.cache;

import app.feed.BiliJsonUtil;

public final class DebugState {
    /**
     * Times are kept in milliseconds as floats. equals compares them with Float.compare, so two
     * NaN averages count as equal.
     */
    public final float updateAvgMs;
    public final float updateMaxMs;
    public final int cachedDrawn;
    public final int fallbackDrawn;
    public final int cacheQueueDepth;
    public final int poolCount;
    /**
     * Held as a long, unlike the int counts, so a byte total above 2147483647 still fits.
     */
    public final long poolBytes;
    /**
     * These four counters are longs, the same type as the AtomicLong counters in DanmakuRenderer.
     * This class only stores the values it is given.
     */
    public final long bitmapCreated;
    public final long bitmapReused;
    public final long bitmapPutToPool;
    public final long bitmapRecycled;

    public DebugState(float updateAvgMs, float updateMaxMs, int cachedDrawn, int fallbackDrawn, int cacheQueueDepth, int poolCount, long poolBytes, long bitmapCreated, long bitmapReused, long bitmapPutToPool, long bitmapRecycled) {
        this.updateAvgMs = updateAvgMs;
        this.updateMaxMs = updateMaxMs;
        this.cachedDrawn = cachedDrawn;
        this.fallbackDrawn = fallbackDrawn;
        this.cacheQueueDepth = cacheQueueDepth;
        this.poolCount = poolCount;
        this.poolBytes = poolBytes;
        this.bitmapCreated = bitmapCreated;
        this.bitmapReused = bitmapReused;
        this.bitmapPutToPool = bitmapPutToPool;
        this.bitmapRecycled = bitmapRecycled;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DebugState(updateAvgMs=");
        // poolMaxBytes is written as literal text rather than read from a field, so every
        // DebugState prints the same limit.
        stringBuilder.append(this.updateAvgMs).append(", updateMaxMs=").append(this.updateMaxMs).append(", cachedDrawn=").append(this.cachedDrawn).append(", fallbackDrawn=").append(this.fallbackDrawn).append(", cacheQueueDepth=").append(this.cacheQueueDepth).append(", poolCount=").append(this.poolCount).append(", poolBytes=").append(this.poolBytes).append(", poolMaxBytes=52428800, bitmapCreated=").append(this.bitmapCreated).append(", bitmapReused=").append(this.bitmapReused).append(", bitmapPutToPool=").append(this.bitmapPutToPool).append(", bitmapRecycled=").append(this.bitmapRecycled).append(')');
        return stringBuilder.toString();
    }

    public int hashCode() {
        // The float fields come first: updateAvgMs as raw bits, then updateMaxMs through
        // BiliJsonUtil.combineHash, then the int counts, each added after a multiply by 31. The
        // next step casts 52428800L to int without loss, because it is below 2147483647.
        int hashCode = ((((BiliJsonUtil.combineHash(Float.floatToIntBits(this.updateAvgMs) * 31, this.updateMaxMs, 31) + this.cachedDrawn) * 31 + this.fallbackDrawn) * 31 + this.cacheQueueDepth) * 31 + this.poolCount) * 31;
        // The fixed pool limit (52428800 bytes) takes part in the hash like a field.
        hashCode = ((hashCode + Long.hashCode(this.poolBytes)) * 31 + (int) 52428800L) * 31;
        // Long.hashCode folds each 64-bit counter into an int by XORing its high and low halves,
        // so counters above 2^32 still change the hash.
        hashCode = (((((hashCode + Long.hashCode(this.bitmapCreated)) * 31) + Long.hashCode(this.bitmapReused)) * 31) + Long.hashCode(this.bitmapPutToPool));
        return (hashCode * 31) + Long.hashCode(this.bitmapRecycled);
    }

    /**
     * The pool limit needs no comparison because it is the same constant in every instance. Only
     * the eleven stored fields are checked.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DebugState)) {
            return false;
        }
        DebugState debugState = (DebugState) other;
        if (Float.compare(this.updateAvgMs, debugState.updateAvgMs) != 0) {
            return false;
        }
        if (Float.compare(this.updateMaxMs, debugState.updateMaxMs) != 0) {
            return false;
        }
        if (this.cachedDrawn != debugState.cachedDrawn) {
            return false;
        }
        if (this.fallbackDrawn != debugState.fallbackDrawn) {
            return false;
        }
        if (this.cacheQueueDepth != debugState.cacheQueueDepth) {
            return false;
        }
        if (this.poolCount != debugState.poolCount) {
            return false;
        }
        if (this.poolBytes != debugState.poolBytes) {
            return false;
        }
        if (this.bitmapCreated != debugState.bitmapCreated) {
            return false;
        }
        if (this.bitmapReused != debugState.bitmapReused) {
            return false;
        }
        if (this.bitmapPutToPool != debugState.bitmapPutToPool) {
            return false;
        }
        if (this.bitmapRecycled != debugState.bitmapRecycled) {
            return false;
        }
        return true;
    }
}
