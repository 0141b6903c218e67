/*
 * An immutable set of player figures taken at one moment for debug display, with value equality.
 * The nullable wrapper fields hold figures that may be missing, and the plain fields always hold a
 * number. equals, hashCode and toString cover all sixteen fields in the same order, so any new
 * field must be added to all three.
 */
package app.player2;

public final class PlayerDebugSnapshot {
    public final int playbackState;
    public final boolean isPlaying;
    public final boolean playWhenReady;
    public final float playbackSpeed;
    public final long durationMs;
    public final long positionMs;
    public final long bufferedPositionMs;
    /**
     * Null when no size is known. Nulls compare equal to each other and add 0 to the hash.
     */
    public final Integer videoWidth;
    public final Integer videoHeight;
    public final Integer videoDecoder;
    /**
     * Nullable frame rates, compared through C3.Intrinsics.c rather than by float value.
     */
    public final Float fpsDecode;
    public final Float fpsOutput;
    public final long bitRate;
    public final long tcpSpeed;
    public final long videoCachedDurationMs;
    public final long audioCachedDurationMs;

    public PlayerDebugSnapshot(int playbackState, boolean isPlaying, boolean playWhenReady, float playbackSpeed, long durationMs, long positionMs, long bufferedPositionMs, Integer videoWidth, Integer videoHeight, Integer videoDecoder, Float fpsDecode, Float fpsOutput, long bitRate, long tcpSpeed, long videoCachedDurationMs, long audioCachedDurationMs) {
        this.playbackState = playbackState;
        this.isPlaying = isPlaying;
        this.playWhenReady = playWhenReady;
        this.playbackSpeed = playbackSpeed;
        this.durationMs = durationMs;
        this.positionMs = positionMs;
        this.bufferedPositionMs = bufferedPositionMs;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoDecoder = videoDecoder;
        this.fpsDecode = fpsDecode;
        this.fpsOutput = fpsOutput;
        this.bitRate = bitRate;
        this.tcpSpeed = tcpSpeed;
        this.videoCachedDurationMs = videoCachedDurationMs;
        this.audioCachedDurationMs = audioCachedDurationMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerDebugSnapshot)) {
            return false;
        }
        PlayerDebugSnapshot other = (PlayerDebugSnapshot) obj;
        // playbackSpeed is compared with Float.compare, so NaN equals NaN and 0.0 differs from
        // -0.0. Every other primitive is compared with !=.
        if (this.playbackState != other.playbackState || this.isPlaying != other.isPlaying || this.playWhenReady != other.playWhenReady || Float.compare(this.playbackSpeed, other.playbackSpeed) != 0 || this.durationMs != other.durationMs || this.positionMs != other.positionMs || this.bufferedPositionMs != other.bufferedPositionMs || !C3.Intrinsics.c(this.videoWidth, other.videoWidth) || !C3.Intrinsics.c(this.videoHeight, other.videoHeight) || !C3.Intrinsics.c(this.videoDecoder, other.videoDecoder) || !C3.Intrinsics.c(this.fpsDecode, other.fpsDecode) || !C3.Intrinsics.c(this.fpsOutput, other.fpsOutput) || this.bitRate != other.bitRate || this.tcpSpeed != other.tcpSpeed || this.videoCachedDurationMs != other.videoCachedDurationMs || this.audioCachedDurationMs != other.audioCachedDurationMs) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Booleans add 1231 or 1237, the same values as Boolean.hashCode. The running value from
        // the first three fields, already multiplied by 31, goes to BiliJsonUtil.combineHash
        // together with playbackSpeed and 31.
        int result = app.feed.BiliJsonUtil.combineHash(((((this.playbackState * 31) + (this.isPlaying ? 1231 : 1237)) * 31) + (this.playWhenReady ? 1231 : 1237)) * 31, this.playbackSpeed, 31);
        long durationMs = this.durationMs;
        // Each long is folded as its high 32 bits XOR its low 32 bits, matching Long.hashCode.
        // Example: 0x100000002 folds to 1 ^ 2 = 3.
        result = (result + ((int) (durationMs ^ (durationMs >>> 32)))) * 31;
        long positionMs = this.positionMs;
        result = (result + ((int) (positionMs ^ (positionMs >>> 32)))) * 31;
        long bufferedPositionMs = this.bufferedPositionMs;
        result = (result + ((int) (bufferedPositionMs ^ (bufferedPositionMs >>> 32)))) * 31;
        Integer videoWidth = this.videoWidth;
        // Nullable fields add 0 when null, so a missing width and a width whose hash is 0 hash
        // alike, although equals still tells them apart.
        result = (result + (videoWidth == null ? 0 : videoWidth.hashCode())) * 31;
        Integer videoHeight = this.videoHeight;
        result = (result + (videoHeight == null ? 0 : videoHeight.hashCode())) * 31;
        Integer videoDecoder = this.videoDecoder;
        result = (result + (videoDecoder == null ? 0 : videoDecoder.hashCode())) * 31;
        Float fpsDecode = this.fpsDecode;
        result = (result + (fpsDecode == null ? 0 : fpsDecode.hashCode())) * 31;
        Float fpsOutput = this.fpsOutput;
        result = (result + (fpsOutput != null ? fpsOutput.hashCode() : 0)) * 31;
        long bitRate = this.bitRate;
        result = (result + ((int) (bitRate ^ (bitRate >>> 32)))) * 31;
        long tcpSpeed = this.tcpSpeed;
        result = (result + ((int) (tcpSpeed ^ (tcpSpeed >>> 32)))) * 31;
        long videoCachedDurationMs = this.videoCachedDurationMs;
        result = (result + ((int) (videoCachedDurationMs ^ (videoCachedDurationMs >>> 32)))) * 31;
        long audioCachedDurationMs = this.audioCachedDurationMs;
        // The last field is added without a final multiply, which ends the chain.
        return result + ((int) (audioCachedDurationMs ^ (audioCachedDurationMs >>> 32)));
    }

    @Override
    public final String toString() {
        int playbackState = this.playbackState;
        boolean isPlaying = this.isPlaying;
        boolean playWhenReady = this.playWhenReady;
        float playbackSpeed = this.playbackSpeed;
        long durationMs = this.durationMs;
        long positionMs = this.positionMs;
        long bufferedPositionMs = this.bufferedPositionMs;
        Integer videoWidth = this.videoWidth;
        Integer videoHeight = this.videoHeight;
        Integer videoDecoder = this.videoDecoder;
        Float fpsDecode = this.fpsDecode;
        Float fpsOutput = this.fpsOutput;
        long bitRate = this.bitRate;
        long tcpSpeed = this.tcpSpeed;
        long videoCachedDurationMs = this.videoCachedDurationMs;
        long audioCachedDurationMs = this.audioCachedDurationMs;
        // The text begins with "IjkDebugSnapshot(" rather than the class name. Null fields print
        // as "null" and booleans as true or false.
        StringBuilder sb = new StringBuilder("IjkDebugSnapshot(playbackState=");
        sb.append(playbackState);
        sb.append(", isPlaying=");
        sb.append(isPlaying);
        sb.append(", playWhenReady=");
        sb.append(playWhenReady);
        sb.append(", playbackSpeed=");
        sb.append(playbackSpeed);
        sb.append(", durationMs=");
        sb.append(durationMs);
        sb.append(", positionMs=");
        sb.append(positionMs);
        sb.append(", bufferedPositionMs=");
        sb.append(bufferedPositionMs);
        sb.append(", videoWidth=");
        sb.append(videoWidth);
        sb.append(", videoHeight=");
        sb.append(videoHeight);
        sb.append(", videoDecoder=");
        sb.append(videoDecoder);
        sb.append(", fpsDecode=");
        sb.append(fpsDecode);
        sb.append(", fpsOutput=");
        sb.append(fpsOutput);
        sb.append(", bitRate=");
        sb.append(bitRate);
        sb.append(", tcpSpeed=");
        sb.append(tcpSpeed);
        sb.append(", videoCachedDurationMs=");
        sb.append(videoCachedDurationMs);
        sb.append(", audioCachedDurationMs=");
        sb.append(audioCachedDurationMs);
        sb.append(")");
        return sb.toString();
    }
}
