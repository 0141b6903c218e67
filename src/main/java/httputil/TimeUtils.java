package httputil;

import java.util.concurrent.TimeUnit;

/** okhttp {@code okhttp3.internal.Util.checkDuration} under another name: a timeout in ms. */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static int toMillis(long duration, TimeUnit unit) {
        return okhttp3.internal.Util.checkDuration("timeout", duration, unit);
    }
}
