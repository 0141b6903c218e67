package app.common;

import okhttp3.HttpUrl;

import app.playback.settings.Preferences;

/** Checks of values that settings store. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** The text as an http or https address, or null when it is none. */
    public static Object parseHttpUrl(String text) {
        return HttpUrl.parse(text == null ? "" : text.trim());
    }

    /** A card long-press action that settings know ({@link Preferences#actionValues}), else "manual". */
    public static String toLongPressAction(String value) {
        String trimmed = value == null ? "" : value.trim();
        return Preferences.actionValues.contains(trimmed) ? trimmed : "manual";
    }
}
