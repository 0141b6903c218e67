package app.res;

import java.util.Locale;

import app.playback.settings.Preferences;

/** Reading of the long-press setting of video cards (video_card_long_press_action). */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** The setting's value, trimmed and lower-cased; an unknown or missing value reads as "manual". */
    public static String parseLongPressAction(String value) {
        String v = value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
        return Preferences.actionValues.contains(v) ? v : "manual";
    }
}
