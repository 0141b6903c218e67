package app.feed;

import org.json.JSONObject;

/** JSON reads shared by the parsers. */
public final class JsonHelpers {
    private JsonHelpers() {
    }

    /** json's string field name, or def; label names the value in the null check. */
    public static String optStringChecked(String name, String def, String label, JSONObject json) {
        return BiliJsonUtil.optString(name, def, label, json);
    }
}
