package a;

import okhttp3.HttpUrl;

/** Address input of the settings (the skip-segment server). */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** The trimmed http(s) address without a trailing "/", or null when the text is no such address. */
    public static String normalizeUrl(String text) {
        String trimmed = text == null ? "" : text.trim();
        if (HttpUrl.parse(trimmed) == null) return null;
        while (trimmed.endsWith("/")) trimmed = trimmed.substring(0, trimmed.length() - 1);
        return trimmed;
    }
}
