package l0;

import androidx.media3.common.MimeTypes;

/**
 * media3 {@code androidx.media3.common.MimeTypes} under its short name: c = getMediaMimeType,
 * g = getTrackType, h = isAudio, i = isImage, k = isVideo.
 */
public final class K {
    private K() {
    }

    public static String c(String codec) {
        return MimeTypes.getMediaMimeType(codec);
    }

    public static int g(String mimeType) {
        return MimeTypes.getTrackType(mimeType);
    }

    public static boolean h(String mimeType) {
        return MimeTypes.isAudio(mimeType);
    }

    public static boolean i(String mimeType) {
        return MimeTypes.isImage(mimeType);
    }

    public static boolean k(String mimeType) {
        return MimeTypes.isVideo(mimeType);
    }
}
