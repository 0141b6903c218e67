/*
 * Holds a reply's user name, message and emote map as one value with field-wise equals. hashCode
 * calls each field's hashCode directly, so all three must be non-null, and toString lists the
 * fields in that order.
 */
package app.player;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ReplyPreview {
    public final Map emotes;
    public final String message;
    public final String userName;

    public ReplyPreview(String userName, String message, Map emotes) {
        this.userName = userName;
        this.message = message;
        this.emotes = emotes;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReplyPreview)) {
            return false;
        }
        ReplyPreview replyPreview = (ReplyPreview) obj;
        // The comparison is null-safe, so equals accepts nulls that hashCode would not.
        return Intrinsics.areEqual(this.userName, replyPreview.userName) && Intrinsics.areEqual(this.message, replyPreview.message) && Intrinsics.areEqual(this.emotes, replyPreview.emotes);
    }

    public int hashCode() {
        int result = this.userName.hashCode();
        return (((result * 31) + this.message.hashCode()) * 31) + this.emotes.hashCode();
    }

    public String toString() {
        return "ReplyPreview(userName=" + this.userName + ", message=" + this.message + ", emotes=" + this.emotes + ")";
    }
}
