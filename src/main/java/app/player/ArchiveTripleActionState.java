/*
 * Snapshot of whether the current video is liked, favourited and how many coins it has, with a
 * test for all three being done. Instances are compared and hashed by value.
 */
package app.player;

import app.feed.BiliJsonUtil;

public final class ArchiveTripleActionState {
    public final boolean liked;
    public final int coinCount;
    public final boolean favored;

    /**
     * The coin count comes first here, unlike the field order, so callers must pass (coinCount,
     * liked, favored).
     */
    public ArchiveTripleActionState(int coinCount, boolean liked, boolean favored) {
        this.liked = liked;
        this.coinCount = coinCount;
        this.favored = favored;
    }

    /**
     * Any positive coin count qualifies. Zero or a negative count fails, even when liked and
     * favored are both set.
     */
    public final boolean isTripleDone() {
        return this.liked && this.coinCount > 0 && this.favored;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArchiveTripleActionState)) {
            return false;
        }
        ArchiveTripleActionState archiveTripleActionState = (ArchiveTripleActionState) obj;
        return this.liked == archiveTripleActionState.liked && this.coinCount == archiveTripleActionState.coinCount && this.favored == archiveTripleActionState.favored;
    }

    public final int hashCode() {
        // 1231 and 1237 are the values Java's Boolean.hashCode uses for true and false.
        return ((((this.liked ? 1231 : 1237) * 31) + this.coinCount) * 31) + (this.favored ? 1231 : 1237);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ArchiveTripleActionState(liked=");
        sb.append(this.liked);
        sb.append(", coinCount=");
        sb.append(this.coinCount);
        sb.append(", favored=");
        return BiliJsonUtil.appendAndBuild(sb, this.favored, ")");
    }
}
