/*
 * Holds one set of live HLS playlist and segment figures for debugging, with value equality. The
 * nullable wrapper fields can stay empty when a figure is not known, and equals and hashCode treat
 * null like any other value. equals, hashCode and toString all cover every field in the same
 * order, so a new field must be added to all three to keep equal objects hashing the same.
 */
package app.player2;

public final class HlsDebugInfo {
    public final Long mediaSequence;
    public final Double targetDurationSec;
    public final String mapUri;
    public final int segmentCount;
    public final int recentSegmentCount;
    /**
     * Nullable, so a missing bitrate is told apart from a measured zero.
     */
    public final Long recentBitrateBps;
    public final String lastSegmentUri;
    public final Double lastSegmentDurationSec;
    public final Long lastSegmentBytes;
    public final Long lastSegmentSequence;
    /**
     * Kept as raw text with no parsing here. It takes part in equality like the other fields.
     */
    public final String lastAuxRaw;

    public HlsDebugInfo(Long mediaSequence, Double targetDurationSec, String mapUri, int segmentCount, int recentSegmentCount, Long recentBitrateBps, String lastSegmentUri, Double lastSegmentDurationSec, Long lastSegmentBytes, Long lastSegmentSequence, String lastAuxRaw) {
        this.mediaSequence = mediaSequence;
        this.targetDurationSec = targetDurationSec;
        this.mapUri = mapUri;
        this.segmentCount = segmentCount;
        this.recentSegmentCount = recentSegmentCount;
        this.recentBitrateBps = recentBitrateBps;
        this.lastSegmentUri = lastSegmentUri;
        this.lastSegmentDurationSec = lastSegmentDurationSec;
        this.lastSegmentBytes = lastSegmentBytes;
        this.lastSegmentSequence = lastSegmentSequence;
        this.lastAuxRaw = lastAuxRaw;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HlsDebugInfo)) {
            return false;
        }
        HlsDebugInfo hlsDebugInfo = (HlsDebugInfo) obj;
        // Nullable fields are compared through C3.Intrinsics.c and the two int counts with !=. The
        // first mismatch returns false.
        if (!C3.Intrinsics.c(this.mediaSequence, hlsDebugInfo.mediaSequence) || !C3.Intrinsics.c(this.targetDurationSec, hlsDebugInfo.targetDurationSec) || !C3.Intrinsics.c(this.mapUri, hlsDebugInfo.mapUri) || this.segmentCount != hlsDebugInfo.segmentCount || this.recentSegmentCount != hlsDebugInfo.recentSegmentCount || !C3.Intrinsics.c(this.recentBitrateBps, hlsDebugInfo.recentBitrateBps) || !C3.Intrinsics.c(this.lastSegmentUri, hlsDebugInfo.lastSegmentUri) || !C3.Intrinsics.c(this.lastSegmentDurationSec, hlsDebugInfo.lastSegmentDurationSec) || !C3.Intrinsics.c(this.lastSegmentBytes, hlsDebugInfo.lastSegmentBytes) || !C3.Intrinsics.c(this.lastSegmentSequence, hlsDebugInfo.lastSegmentSequence) || !C3.Intrinsics.c(this.lastAuxRaw, hlsDebugInfo.lastAuxRaw)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Long mediaSequence = this.mediaSequence;
        // Uses the 31-multiplier chain: each field is added and the sum multiplied by 31. A null
        // field adds 0, so two instances with the same nulls hash alike.
        int result = (mediaSequence == null ? 0 : mediaSequence.hashCode()) * 31;
        Double targetDurationSec = this.targetDurationSec;
        result = (result + (targetDurationSec == null ? 0 : targetDurationSec.hashCode())) * 31;
        String mapUri = this.mapUri;
        // mapUri is followed by the two int counts, which are added as they are, without further
        // hashing.
        result = (((((result + (mapUri == null ? 0 : mapUri.hashCode())) * 31) + this.segmentCount) * 31) + this.recentSegmentCount) * 31;
        Long recentBitrateBps = this.recentBitrateBps;
        result = (result + (recentBitrateBps == null ? 0 : recentBitrateBps.hashCode())) * 31;
        String lastSegmentUri = this.lastSegmentUri;
        result = (result + (lastSegmentUri == null ? 0 : lastSegmentUri.hashCode())) * 31;
        Double lastSegmentDurationSec = this.lastSegmentDurationSec;
        result = (result + (lastSegmentDurationSec == null ? 0 : lastSegmentDurationSec.hashCode())) * 31;
        Long lastSegmentBytes = this.lastSegmentBytes;
        result = (result + (lastSegmentBytes == null ? 0 : lastSegmentBytes.hashCode())) * 31;
        Long lastSegmentSequence = this.lastSegmentSequence;
        result = (result + (lastSegmentSequence == null ? 0 : lastSegmentSequence.hashCode())) * 31;
        String lastAuxRaw = this.lastAuxRaw;
        // The last field is added without a final multiply, as in the usual chain.
        return result + (lastAuxRaw != null ? lastAuxRaw.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The text begins with "LiveHlsDebugInfo(" rather than the class name, which matters to
        // anyone searching logs for these entries.
        StringBuilder sb = new StringBuilder("LiveHlsDebugInfo(mediaSequence=");
        sb.append(this.mediaSequence);
        sb.append(", targetDurationSec=");
        sb.append(this.targetDurationSec);
        sb.append(", mapUri=");
        sb.append(this.mapUri);
        sb.append(", segmentCount=");
        sb.append(this.segmentCount);
        sb.append(", recentSegmentCount=");
        sb.append(this.recentSegmentCount);
        sb.append(", recentBitrateBps=");
        sb.append(this.recentBitrateBps);
        sb.append(", lastSegmentUri=");
        sb.append(this.lastSegmentUri);
        sb.append(", lastSegmentDurationSec=");
        sb.append(this.lastSegmentDurationSec);
        sb.append(", lastSegmentBytes=");
        sb.append(this.lastSegmentBytes);
        sb.append(", lastSegmentSequence=");
        sb.append(this.lastSegmentSequence);
        sb.append(", lastAuxRaw=");
        return c.g_2.c(sb, this.lastAuxRaw, ")");
    }
}
