package L1;

import android.content.SharedPreferences;

import app.feed.BiliJsonUtil;

/** app.feed's preference helper under the shrunk name some settings callbacks use. */
public final class SharedPrefs {
    private SharedPrefs() {
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        BiliJsonUtil.putString(prefs, key, value);
    }
}
