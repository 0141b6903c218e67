/*
 * Immutable statistics for an uploader's space: archive views, optional article views and likes.
 * Equality, hashing and text form cover all three fields, and articleView may be null.
 */
package app.feed;

import kotlin.jvm.internal.Intrinsics;

public final class SpaceUpStat {
    public final long archiveView;
    public final Long articleView;
    public final long likes;

    public SpaceUpStat(long j, Long l, long j2) {
        this.archiveView = j;
        this.articleView = l;
        this.likes = j2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpaceUpStat)) {
            return false;
        }
        SpaceUpStat spaceUpStat = (SpaceUpStat) obj;
        if (this.archiveView != spaceUpStat.archiveView) {
            return false;
        }
        if (!Intrinsics.areEqual(this.articleView, spaceUpStat.articleView) || this.likes != spaceUpStat.likes) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long j = this.archiveView;
        // Each long is folded to an int by xoring its high and low halves, so 4294967297 (2^32 +
        // 1) folds to 0.
        int i = ((int) (j ^ (j >>> 32))) * 31;
        Long l = this.articleView;
        // A null articleView contributes 0.
        int hashCode = (i + (l == null ? 0 : l.hashCode())) * 31;
        long j2 = this.likes;
        // likes is added last, after the running value has already been multiplied by 31.
        return ((int) (j2 ^ (j2 >>> 32))) + hashCode;
    }

    @Override
    public final String toString() {
        return "SpaceUpStat(archiveView=" + this.archiveView + ", articleView=" + this.articleView + ", likes=" + this.likes + ")";
    }
}
