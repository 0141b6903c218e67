package app.playback.settings

import android.content.SharedPreferences
import app.auth.AuthCookies
import org.json.JSONArray
import org.json.JSONObject

/**
 * Moves SharedPreferences to and from the JSON of a config backup. Each key is stored with its
 * type, {"type": "string|int|long|float|boolean|set", "value": ...}, so an import writes it back
 * as the same type.
 */
object ConfigMerger {
    /**
     * The config backup file (app.files.ConfigImporter reads it): the settings under "config" and,
     * with CONFIG_WITH_CREDENTIALS, the risk tickets (CREDENTIAL_KEYS) under "credentials" and the
     * login cookies under "cookies".
     */
    @JvmStatic
    fun backupJson(prefs: Preferences, cookies: AuthCookies, mode: BackupMode, appVersion: String): JSONObject {
        val all = exportJson(prefs.sharedPreferences)
        val config = JSONObject()
        val credentials = JSONObject()
        for (key in all.keys()) (if (key in Preferences.CREDENTIAL_KEYS) credentials else config).put(key, all.get(key))
        val root = JSONObject().put("format", 1).put("app_version", appVersion).put("mode", mode.name).put("config", config)
        if (mode == BackupMode.CONFIG_WITH_CREDENTIALS) root.put("credentials", credentials).put("cookies", cookies.toJson())
        return root
    }

    @JvmStatic
    fun exportJson(prefs: SharedPreferences): JSONObject {
        val root = JSONObject()
        for ((key, value) in prefs.all) {
            val type = when (value) {
                is String -> "string"
                is Int -> "int"
                is Long -> "long"
                is Float -> "float"
                is Boolean -> "boolean"
                is Set<*> -> "set"
                else -> continue
            }
            root.put(key, JSONObject().put("type", type).put("value", if (value is Set<*>) JSONArray(value.toList()) else value))
        }
        return root
    }

    /**
     * Replaces the keys that [include] (all when null) and not [exclude] select with those of
     * [root]: selected keys that [root] lacks are removed. [mask] marks the Java callers' left-out
     * arguments (4: include, 8: exclude).
     */
    @JvmStatic
    fun importJson(prefs: SharedPreferences, root: JSONObject, include: Set<*>?, exclude: Set<*>?, mask: Int) {
        val only = if (mask and 4 != 0) null else include
        val skip = if (mask and 8 != 0) null else exclude
        fun selected(key: String) = (only == null || key in only) && (skip == null || key !in skip)
        val editor = prefs.edit()
        for (key in prefs.all.keys) if (selected(key) && !root.has(key)) editor.remove(key)
        for (key in root.keys()) {
            if (!selected(key)) continue
            val entry = root.optJSONObject(key) ?: continue
            when (entry.optString("type")) {
                "string" -> editor.putString(key, entry.optString("value"))
                "int" -> editor.putInt(key, entry.optInt("value"))
                "long" -> editor.putLong(key, entry.optLong("value"))
                "float" -> editor.putFloat(key, entry.optDouble("value").toFloat())
                "boolean" -> editor.putBoolean(key, entry.optBoolean("value"))
                "set" -> entry.optJSONArray("value")?.let { a -> editor.putStringSet(key, (0 until a.length()).map { a.optString(it) }.toSet()) }
            }
        }
        editor.commit()
    }
}
