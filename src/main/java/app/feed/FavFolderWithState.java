/*
 * Immutable record of a folder: its media id, title, item count and a boolean fav state, with
 * equality, hashing and text form over all four fields.
 */
package app.feed;

public final class FavFolderWithState {
    public final long mediaId;
    public final String title;
    public final int mediaCount;
    public final boolean favState;

    public FavFolderWithState(long mediaId, String title, int mediaCount, boolean favState) {
        this.mediaId = mediaId;
        this.title = title;
        this.mediaCount = mediaCount;
        this.favState = favState;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FavFolderWithState)) {
            return false;
        }
        FavFolderWithState other = (FavFolderWithState) obj;
        if (this.mediaId != other.mediaId || !C3.j.c(this.title, other.title) || this.mediaCount != other.mediaCount || this.favState != other.favState) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long mediaId = this.mediaId;
        // mediaId enters as its high 32 bits XOR its low 32 bits, times 31, which matches
        // Long.hashCode; mediaCount is added after the title step.
        int result = c.g_2.a(((int) (mediaId ^ (mediaId >>> 32))) * 31, 31, this.title) + this.mediaCount;
        // 1237 for false and 1231 for true are the values Boolean.hashCode returns; the running
        // result is multiplied by 31 before the flag's value is added.
        int favHash = 1237;
        int shifted = result * 31;
        if (this.favState) {
            favHash = 1231;
        }
        return shifted + favHash;
    }

    @Override
    public final String toString() {
        return "FavFolderWithState(mediaId=" + this.mediaId + ", title=" + this.title + ", mediaCount=" + this.mediaCount + ", favState=" + this.favState + ")";
    }
}
