package app.net.api

import app.playback.settings.Preferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog
import org.json.JSONObject

/**
 * The request-signing keys. They are held in memory and in the settings file, and fetched from
 * the API's [KEYS_PATH] ({"code":0,"data":{"img_key":..,"sub_key":..}}) when there are
 * none or they are older than [MAX_AGE_SEC].
 */
object KeysRepository {
    const val KEYS_PATH = "/x/keys"
    const val MAX_AGE_SEC = 12 * 3600L
    private const val KEY_IMG = "sign_img_key"
    private const val KEY_SUB = "sign_sub_key"
    private const val KEY_AT = "sign_keys_at"

    @Volatile private var cached: Keys? = null
    /** The settings the cached keys belong to (a new session's settings start without them). */
    @Volatile private var cachedFor: Preferences? = null

    /** The keys held now (memory, else the settings file), without a request; null if none. */
    @JvmStatic
    fun current(): Keys? {
        val prefs: Preferences? = AppSession.prefs
        var keys = if (cachedFor === prefs) cached else null
        if (keys == null && prefs != null) {
            val file = prefs.sharedPreferences
            val img = file.getString(KEY_IMG, null)
            val sub = file.getString(KEY_SUB, null)
            if (!img.isNullOrEmpty() && !sub.isNullOrEmpty()) {
                keys = Keys(file.getLong(KEY_AT, 0L), img, sub)
                cached = keys
                cachedFor = prefs
            }
        }
        return keys
    }

    private fun store(keys: Keys) {
        cached = keys
        val prefs: Preferences? = AppSession.prefs
        cachedFor = prefs
        if (prefs != null) {
            prefs.sharedPreferences.edit().putString(KEY_IMG, keys.imgKey).putString(KEY_SUB, keys.subKey)
                .putLong(KEY_AT, keys.fetchedAtEpochSec).apply()
        }
    }

    /** The stored keys, or null. */
    suspend fun readKeys(): Keys? = withContext(Dispatchers.IO) { current() }

    /** New keys from the server, not stored. */
    suspend fun fetchKeys(): Keys {
        val now = System.currentTimeMillis() / 1000L
        val json = AppSession.INSTANCE.fetchSettings(KEYS_PATH, null, null, false) as JSONObject
        val code = json.optInt("code", -1)
        val data = json.optJSONObject("data")
        val img = data?.optString("img_key") ?: ""
        val sub = data?.optString("sub_key") ?: ""
        if (code != 0 || img.isEmpty() || sub.isEmpty()) {
            throw IllegalStateException("keys: code=" + code + " message=" + json.optString("message"))
        }
        return Keys(now, img, sub)
    }

    /** Fetches and stores new keys. */
    suspend fun refreshKeysNow(): Keys {
        val keys = fetchKeys()
        store(keys)
        AppLog.info("Keys", "refreshed at=" + keys.fetchedAtEpochSec)
        return keys
    }

    /** The stored keys, or new ones when none are stored. */
    suspend fun loadKeys(): Keys = readKeys() ?: refreshKeysNow()

    /**
     * The stored keys, or new ones when none are stored or the stored ones are
     * [MAX_AGE_SEC] or more older than [epochSec] (or dated after it).
     */
    suspend fun loadKeysIfStale(epochSec: Long): Keys {
        val keys = readKeys()
        if (keys != null) {
            val age = epochSec - keys.fetchedAtEpochSec
            if (age >= 0 && age < MAX_AGE_SEC) {
                return keys
            }
        }
        return refreshKeysNow()
    }
}
