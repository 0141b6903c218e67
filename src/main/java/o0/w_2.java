package o0;

import androidx.media3.common.util.Util;

/** media3 {@code androidx.media3.common.util.Util} under its short name: a_3 = SDK_INT, e = DEVICE_DEBUG_INFO, X = splitCodecs. */
public final class w_2 {
    public static final int a_3 = Util.SDK_INT;
    public static final String e = Util.DEVICE_DEBUG_INFO;

    private w_2() {
    }

    public static String[] X(String codecs) {
        return Util.splitCodecs(codecs);
    }
}
