package app.util;

import java.util.Locale;

/** Key normalising of the card settings' values (CardLongClickReference). */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static String normalize(String value) {
        return value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
    }
}
