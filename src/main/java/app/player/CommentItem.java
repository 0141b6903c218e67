/*
 * Holds one comment as an immutable value of nineteen fields: identifiers, author, message with
 * its emote map and picture list, counts, reply previews and thread flags. The static copy
 * rebuilds an item with up to three fields replaced and every other field carried over. equals,
 * hashCode and toString all cover every field, so two items built from the same values compare
 * equal and hash alike.
 */
package app.player;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class CommentItem {
    public final String avatarUrl;
    public final boolean canOpenThread;
    public final List pictures;
    public final Map emotes;
    public final String key;
    public final int replyCount;
    public final List replyPreviews;
    public final boolean isUp;
    public final String message;
    public final long noteCvid;
    public final long ctimeSec;
    public final long likeCount;
    public final String contextTag;
    public final boolean isThreadRoot;
    public final String userName;
    public final long mid;
    public final long oid;
    public final int type;
    public final long rpid;

    /**
     * Stores each argument as given with no null checks. hashCode later needs key, userName,
     * message, emotes, pictures and replyPreviews to be non-null, while avatarUrl and contextTag
     * may be null.
     */
    public CommentItem(String key, long rpid, long oid, int type, long mid, String userName, String avatarUrl, String message, Map emotes, List pictures, long noteCvid, long ctimeSec, long likeCount, int replyCount, List replyPreviews, String contextTag, boolean canOpenThread, boolean isThreadRoot, boolean isUp) {
        this.key = key;
        this.rpid = rpid;
        this.oid = oid;
        this.type = type;
        this.mid = mid;
        this.userName = userName;
        this.avatarUrl = avatarUrl;
        this.message = message;
        this.emotes = emotes;
        this.pictures = pictures;
        this.noteCvid = noteCvid;
        this.ctimeSec = ctimeSec;
        this.likeCount = likeCount;
        this.replyCount = replyCount;
        this.replyPreviews = replyPreviews;
        this.contextTag = contextTag;
        this.canOpenThread = canOpenThread;
        this.isThreadRoot = isThreadRoot;
        this.isUp = isUp;
    }

    /**
     * Each mask bit sits at the constructor position of its field: bit 0 (1) for key, bit 9 (512)
     * for pictures, bit 17 (131072) for isThreadRoot. A set bit keeps the original's value and
     * ignores the argument, and a clear bit takes the argument. Example: mask 131073 (1 + 131072)
     * keeps key and isThreadRoot and replaces only pictures.
     */
    public static CommentItem copy(CommentItem commentItem, String key, List pictures, boolean isThreadRoot, int mask) {
        if ((mask & 1) != 0) {
            key = commentItem.key;
        }
        if ((mask & 512) != 0) {
            pictures = commentItem.pictures;
        }
        if ((mask & 131072) != 0) {
            isThreadRoot = commentItem.isThreadRoot;
        }
        // All remaining fields, lists and maps included, are passed as the same references held by
        // the original, so the copy shares its emotes and replyPreviews objects.
        return new CommentItem(key, commentItem.rpid, commentItem.oid, commentItem.type, commentItem.mid, commentItem.userName, commentItem.avatarUrl, commentItem.message, commentItem.emotes, pictures, commentItem.noteCvid, commentItem.ctimeSec, commentItem.likeCount, commentItem.replyCount, commentItem.replyPreviews, commentItem.contextTag, commentItem.canOpenThread, isThreadRoot, commentItem.isUp);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CommentItem)) {
            return false;
        }
        CommentItem commentItem = (CommentItem) obj;
        // Intrinsics.areEqual is null-safe, so two null avatarUrl or contextTag values count as
        // equal; lists and maps compare by their own equals.
        return Intrinsics.areEqual(this.key, commentItem.key) && this.rpid == commentItem.rpid && this.oid == commentItem.oid && this.type == commentItem.type && this.mid == commentItem.mid && Intrinsics.areEqual(this.userName, commentItem.userName) && Intrinsics.areEqual(this.avatarUrl, commentItem.avatarUrl) && Intrinsics.areEqual(this.message, commentItem.message) && Intrinsics.areEqual(this.emotes, commentItem.emotes) && Intrinsics.areEqual(this.pictures, commentItem.pictures) && this.noteCvid == commentItem.noteCvid && this.ctimeSec == commentItem.ctimeSec && this.likeCount == commentItem.likeCount && this.replyCount == commentItem.replyCount && Intrinsics.areEqual(this.replyPreviews, commentItem.replyPreviews) && Intrinsics.areEqual(this.contextTag, commentItem.contextTag) && this.canOpenThread == commentItem.canOpenThread && this.isThreadRoot == commentItem.isThreadRoot && this.isUp == commentItem.isUp;
    }

    public int hashCode() {
        // A 31-multiplier fold over the fields in constructor order; null-allowed fields
        // contribute 0, and int overflow simply wraps.
        int result = this.key.hashCode();
        int result2 = (((((((result * 31) + Long.hashCode(this.rpid)) * 31) + Long.hashCode(this.oid)) * 31) + Integer.hashCode(this.type)) * 31) + Long.hashCode(this.mid);
        int result3 = (((result2 * 31) + this.userName.hashCode()) * 31) + (this.avatarUrl == null ? 0 : this.avatarUrl.hashCode());
        int result4 = (((((((((((result3 * 31) + this.message.hashCode()) * 31) + this.emotes.hashCode()) * 31) + this.pictures.hashCode()) * 31) + Long.hashCode(this.noteCvid)) * 31) + Long.hashCode(this.ctimeSec)) * 31) + Long.hashCode(this.likeCount);
        int result5 = (((result4 * 31) + Integer.hashCode(this.replyCount)) * 31) + this.replyPreviews.hashCode();
        int result6 = (((result5 * 31) + (this.contextTag != null ? this.contextTag.hashCode() : 0)) * 31) + Boolean.hashCode(this.canOpenThread);
        int result7 = (((result6 * 31) + Boolean.hashCode(this.isThreadRoot)) * 31) + Boolean.hashCode(this.isUp);
        return result7;
    }

    public String toString() {
        // Renders every field in constructor order under the label Item.
        return new StringBuilder("Item(key=").append(this.key).append(", rpid=").append(this.rpid).append(", oid=").append(this.oid).append(", type=").append(this.type).append(", mid=").append(this.mid).append(", userName=").append(this.userName).append(", avatarUrl=").append(this.avatarUrl).append(", message=").append(this.message).append(", emotes=").append(this.emotes).append(", pictures=").append(this.pictures).append(", noteCvid=").append(this.noteCvid).append(", ctimeSec=").append(this.ctimeSec).append(", likeCount=").append(this.likeCount).append(", replyCount=").append(this.replyCount).append(", replyPreviews=").append(this.replyPreviews).append(", contextTag=").append(this.contextTag).append(", canOpenThread=").append(this.canOpenThread).append(", isThreadRoot=").append(this.isThreadRoot).append(", isUp=").append(this.isUp).append(")").toString();
    }
}
