/*
 * Result of reading a backup: a flag for whether credentials are included, plus separate JSON
 * objects for config preferences, credential preferences and cookies, compared field by field.
 */
package app.playback.settings;

import org.json.JSONObject;

public final class ParsedBackup {

    public final boolean includesCredentials;
    public final JSONObject configPrefsJson;
    public final JSONObject credentialPrefsJson;
    public final JSONObject cookiesJson;

    /**
     * Stores the objects as passed; no parsing or validation happens here.
     */
    public ParsedBackup(boolean includesCredentials, JSONObject configPrefsJson, JSONObject credentialPrefsJson, JSONObject cookiesJson) {
        this.includesCredentials = includesCredentials;
        this.configPrefsJson = configPrefsJson;
        this.credentialPrefsJson = credentialPrefsJson;
        this.cookiesJson = cookiesJson;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParsedBackup)) {
            return false;
        }
        ParsedBackup parsedBackup = (ParsedBackup) obj;
        return this.includesCredentials == parsedBackup.includesCredentials && C3.j.c(this.configPrefsJson, parsedBackup.configPrefsJson) && C3.j.c(this.credentialPrefsJson, parsedBackup.credentialPrefsJson) && C3.j.c(this.cookiesJson, parsedBackup.cookiesJson);
    }

    @Override
    public final int hashCode() {
        // JSONObject keeps Object's identity hashCode, so this hash follows the object instances
        // rather than their JSON content; each of the three JSON fields must be non-null or this
        // throws NullPointerException.
        return this.cookiesJson.hashCode() + ((this.credentialPrefsJson.hashCode() + ((this.configPrefsJson.hashCode() + ((this.includesCredentials ? 1231 : 1237) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ParsedBackup(includesCredentials=" + this.includesCredentials + ", configPrefsJson=" + this.configPrefsJson + ", credentialPrefsJson=" + this.credentialPrefsJson + ", cookiesJson=" + this.cookiesJson + ")";
    }
}
