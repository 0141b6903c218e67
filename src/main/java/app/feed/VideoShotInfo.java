/*
 * Immutable description of video preview shots: an optional pvData string, four integer dimensions
 * imgXLen, imgYLen, imgXSize and imgYSize, a required image list and an optional index list.
 * equals and hashCode cover all seven fields, comparing the nullable ones with null-tolerant
 * checks.
 */
package app.feed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class VideoShotInfo {
    public final int imgXLen;
    public final int imgXSize;
    public final int imgYLen;
    public final int imgYSize;
    public final List image;
    public final List index;
    public final String pvData;

    public VideoShotInfo(String str, int i, int i2, int i3, int i4, List list, List list2) {
        // image is the only argument checked at construction; hashCode calls image.hashCode()
        // directly while guarding pvData and index against null.
        Intrinsics.checkNotNullParameter(list, "image");
        this.pvData = str;
        this.imgXLen = i;
        this.imgYLen = i2;
        this.imgXSize = i3;
        this.imgYSize = i4;
        this.image = list;
        this.index = list2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoShotInfo)) {
            return false;
        }
        VideoShotInfo videoShotInfo = (VideoShotInfo) obj;
        // Fields are compared in declaration order and the first mismatch returns false; pvData,
        // image and index use null-tolerant areEqual.
        if (!Intrinsics.areEqual(this.pvData, videoShotInfo.pvData)) {
            return false;
        }
        if (this.imgXLen != videoShotInfo.imgXLen) {
            return false;
        }
        if (this.imgYLen != videoShotInfo.imgYLen) {
            return false;
        }
        if (this.imgXSize != videoShotInfo.imgXSize) {
            return false;
        }
        if (this.imgYSize != videoShotInfo.imgYSize) {
            return false;
        }
        if (!Intrinsics.areEqual(this.image, videoShotInfo.image)) {
            return false;
        }
        return Intrinsics.areEqual(this.index, videoShotInfo.index);
    }

    @Override
    public final int hashCode() {
        int i = 0;
        int hashCode;
        String str = this.pvData;
        if (str == null) {
            hashCode = 0;
        } else {
            hashCode = str.hashCode();
        }
        // Folds fields in declaration order with the factor 31. For example, a null pvData with
        // imgXLen 10 starts at 0*31+10 = 10, then continues with 10*31+imgYLen.
        int m = (((((((((hashCode * 31) + this.imgXLen) * 31) + this.imgYLen) * 31) + this.imgXSize) * 31) + this.imgYSize) * 31 + this.image.hashCode()) * 31;
        List list = this.index;
        if (list != null) {
            i = list.hashCode();
        }
        return m + i;
    }

    @Override
    public final String toString() {
        // Prints every field in declaration order, showing a null pvData or index as the text
        // null.
        StringBuilder sb = new StringBuilder("VideoShotInfo(pvData=");
        sb.append(this.pvData);
        sb.append(", imgXLen=");
        sb.append(this.imgXLen);
        sb.append(", imgYLen=");
        sb.append(this.imgYLen);
        sb.append(", imgXSize=");
        sb.append(this.imgXSize);
        sb.append(", imgYSize=");
        sb.append(this.imgYSize);
        sb.append(", image=");
        sb.append(this.image);
        sb.append(", index=");
        sb.append(this.index);
        sb.append(")");
        return sb.toString();
    }
}
