/*
 * Pairs a bitmap with a frame id; DanmakuRenderer.queueRelease builds these for its release queue.
 * equals and hashCode work on both fields.
 */
package danmaku.cache;

import android.graphics.Bitmap;
import kotlin.jvm.internal.Intrinsics;

public final class PendingRelease {
    public final Bitmap bitmap;
    public final int releaseAtFrameId;

    public PendingRelease(Bitmap bitmap, int releaseAtFrameId) {
        // bitmap must be non-null. queueRelease already filters out null and recycled bitmaps
        // before building one.
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        this.bitmap = bitmap;
        this.releaseAtFrameId = releaseAtFrameId;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PendingRelease(bitmap=");
        stringBuilder.append(this.bitmap).append(", releaseAtFrameId=").append(this.releaseAtFrameId).append(')');
        return stringBuilder.toString();
    }

    public int hashCode() {
        // Both the hash and equals rely on the Bitmap's own hashCode and equals, combined with the
        // frame id.
        return (this.bitmap.hashCode() * 31) + this.releaseAtFrameId;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PendingRelease)) {
            return false;
        }
        PendingRelease pendingRelease = (PendingRelease) other;
        if (!Intrinsics.areEqual(this.bitmap, pendingRelease.bitmap)) {
            return false;
        }
        if (this.releaseAtFrameId != pendingRelease.releaseAtFrameId) {
            return false;
        }
        return true;
    }
}
