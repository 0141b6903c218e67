package z0;

/**
 * media3 {@code androidx.media3.exoplayer.mediacodec.MediaCodecUtil}'s codec score provider under
 * its short name (a = getScore). The real interface is private to MediaCodecUtil, so this one only
 * names the type the tree implements.
 */
public interface y_2 {
    int a(Object codecInfo);
}
