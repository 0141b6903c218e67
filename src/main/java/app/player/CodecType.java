package app.player;

/** Video codecs in the order of preference a player engine is asked to try. */
public enum CodecType {
    AVC,
    HEVC,
    AV1
}
