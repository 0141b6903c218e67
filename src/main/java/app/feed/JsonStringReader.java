/*
 * Wraps a JSONObject together with an int kind and reads string fields from it, with a fallback
 * for absent names.
 */
package app.feed;

import org.json.JSONObject;

public final class JsonStringReader {
    public final int kind;
    public final JSONObject json;

    public JsonStringReader(JSONObject json, int kind) {
        this.kind = kind;
        this.json = json;
    }

    public final String optString(String name, String fallback) {
        // Both branches call optString(name, fallback) on the same object, so every kind value
        // yields the same string, and the fallback is returned when name is absent.
        switch (this.kind) {
            case 0:
                String value = this.json.optString(name, fallback);
                C3.j.f(value, "optString(...)");
                return value;
            default:
                JSONObject jsonObject = this.json;
                String otherValue = jsonObject.optString(name, fallback);
                C3.j.f(otherValue, "optString(...)");
                return otherValue;
        }
    }
}
