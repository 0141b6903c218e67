/*
 * Describes one media track by MIME type, codecs, bandwidth, width, height, frame rate and segment
 * base, and gives it value equality. Every field may be null; equals, hashCode and toString all
 * handle null.
 */
package app.player;

import kotlin.jvm.internal.Intrinsics;

public final class DashTrackInfo {
    public final String mimeType;
    public final String codecs;

    /**
     * Boxed types let a missing attribute be null rather than a default number.
     */
    public final Long bandwidth;
    public final Integer width;
    public final Integer height;
    public final String frameRate;

    public final SegmentBase segmentBase;

    public DashTrackInfo(String mimeType, String codecs, Long j, Integer num, Integer num2, String str, SegmentBase segmentBase) {
        this.mimeType = mimeType;
        this.codecs = codecs;
        this.bandwidth = j;
        this.width = num;
        this.height = num2;
        this.frameRate = str;
        this.segmentBase = segmentBase;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DashTrackInfo)) {
            return false;
        }
        DashTrackInfo dashTrackInfo = (DashTrackInfo) other;
        // Fields are compared in declaration order with a null-aware check, so two nulls are equal
        // and a null never equals a value.
        if (!Intrinsics.areEqual(this.mimeType, dashTrackInfo.mimeType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.codecs, dashTrackInfo.codecs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bandwidth, dashTrackInfo.bandwidth)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.width, dashTrackInfo.width)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.height, dashTrackInfo.height)) {
            return false;
        }
        return Intrinsics.areEqual(this.frameRate, dashTrackInfo.frameRate) && Intrinsics.areEqual(this.segmentBase, dashTrackInfo.segmentBase);
    }

    @Override
    public final int hashCode() {
        // Each field adds its hash (0 when null) and the running total is multiplied by 31 before
        // the next one. If every field is null the result is 0. Overflow wraps silently, which
        // keeps the result consistent with equals.
        int iHashCode = (this.mimeType == null ? 0 : this.mimeType.hashCode()) * 31;
        String str = this.codecs;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        Long l = this.bandwidth;
        int iHashCode3 = (iHashCode2 + (l == null ? 0 : l.hashCode())) * 31;
        Integer num = this.width;
        int iHashCode4 = (iHashCode3 + (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = this.height;
        int iHashCode5 = (iHashCode4 + (num2 == null ? 0 : num2.hashCode())) * 31;
        String str2 = this.frameRate;
        return ((iHashCode5 + (str2 == null ? 0 : str2.hashCode())) * 31) + (this.segmentBase != null ? this.segmentBase.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String str = this.mimeType;
        String str2 = this.codecs;
        Long l = this.bandwidth;
        Integer num = this.width;
        Integer num2 = this.height;
        String str3 = this.frameRate;
        // A null field prints as the text null.
        return "DashTrackInfo(mimeType=" + str + ", codecs=" + str2 + ", bandwidth=" + l + ", width=" + num + ", height=" + num2 + ", frameRate=" + str3 + ", segmentBase=" + this.segmentBase + ")";
    }
}
