/*
 * Keeps the app's settings in one private SharedPreferences file and gives each setting a typed
 * getter, setter or property with its own default, so callers never handle raw keys. Every read
 * goes to the SharedPreferences object at call time, and every write goes through apply(), so a
 * value can be read back right after it is set. The custom page config and the player shortcuts
 * are stored as JSON strings and parsed on each read; entries that do not decode are dropped. The
 * companion holds the key names, the fixed choice lists, and the shortcut encoder and decoder.
 */
package app.playback.settings

import android.content.Context
import android.content.SharedPreferences
import app.shortcut.ShortcutAction
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import java.util.UUID

/**
 * The app's settings, in the SharedPreferences file "blbl_prefs".
 *
 * API base address: every request of the API objects is built from [apiBaseUrl]. It is the system
 * property `blbl.api.base` when that is set (runs and tests set it), else the preference
 * `api_base_url`, else `http://127.0.0.1:18080`, the stand-in server on this machine. A trailing
 * "/" is dropped.
 */
class Preferences(context: Context) {
    /**
     * Held as the application context when there is one, so a Preferences made from an Activity
     * does not keep that Activity; the given context is the fallback when applicationContext is
     * null.
     */
    @JvmField val appContext: Context = context.applicationContext ?: context

    /**
     * Every getter below reads this object live, with no cached copy, so values written into the
     * file by ConfigMerger.importJson are seen on the next read.
     */
    @JvmField val sharedPreferences: SharedPreferences = appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * The system property wins over the stored value, so setting apiBaseUrl while the property is
     * set changes nothing the getter returns.
     */
    var apiBaseUrl: String
        get() {
            // Trimmed before the check, so a property holding only spaces counts as unset and the
            // preference is used.
            val fromProperty = System.getProperty(PROP_API_BASE)?.trim()
            val url = if (!fromProperty.isNullOrEmpty()) fromProperty else sharedPreferences.getString(KEY_API_BASE_URL, null)?.trim()
            // trimEnd drops every trailing slash, not just one, so a value ending in two slashes
            // loses both.
            return (if (url.isNullOrEmpty()) DEFAULT_API_BASE_URL else url).trimEnd('/')
        }
        set(value) = putString(KEY_API_BASE_URL, value.trim())

    /**
     * apply() writes to disk asynchronously but changes the in-memory value at once; a null value
     * removes the key, which is how the nullable voucher and token setters clear them.
     */
    fun putString(key: String, value: String?) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    /**
     * The elvis keeps the result non-null for Kotlin even though getString is declared nullable,
     * so the String getters built on this never return null.
     */
    private fun string(key: String, default: String): String = sharedPreferences.getString(key, default) ?: default

    // ui_scale_factor: UI and text scale, clamped by the readers to 0.7..1.4.
    fun getUiScale(): Float = sharedPreferences.getFloat(KEY_UI_SCALE, 1.0f)

    // main_back_focus_scheme: "A", "B" or "C", the tabs' Back/focus scheme.
    fun getTabFocusMode(): String = string(KEY_BACK_FOCUS_SCHEME, "A")

    // tab_focus_selects: a tab strip switches its page when a tab gains focus.
    fun snapshot(): Boolean = sharedPreferences.getBoolean(KEY_TAB_FOCUS_SELECTS, true)

    // play_open_detail_first: a card click opens the video detail (with its list) instead of the
    // player.
    fun isPlaylistMode(): Boolean = sharedPreferences.getBoolean(KEY_OPEN_DETAIL_FIRST, false)

    // grid_span / dynamic_grid_span / pgc_grid_span: cards per row; 0 means from the screen width.
    fun getGridSpan(): Int = sharedPreferences.getInt(KEY_GRID_SPAN, 0)
    fun getDynamicGridSpan(): Int = sharedPreferences.getInt(KEY_DYNAMIC_GRID_SPAN, 0)
    /**
     * Unlike the other two spans, the pgc span defaults to 6, so an unset pgc_grid_span does not
     * fall back to the screen width.
     */
    fun getPgcGridSpan(): Int = sharedPreferences.getInt(KEY_PGC_GRID_SPAN, 6)

    // theme_preset: "default" or "tv_pink".
    fun getThemePreset(): String = string(KEY_THEME_PRESET, "default")

    // ipv4_only: the DNS of the okhttp clients keeps IPv4 addresses only.
    fun networkSetting(): Boolean = sharedPreferences.getBoolean(KEY_IPV4_ONLY, false)

    /**
     * Stored under "ua"; when it is unset, the DEFAULT_UA browser string from the companion is
     * returned.
     */
    fun getUserAgent(): String = string(KEY_UA, DEFAULT_UA)

    // player_videoshot_preview_size: "off", "small", "medium" or "large".
    fun getSeekPreviewMode(): String = string(KEY_VIDEOSHOT_PREVIEW_SIZE, "medium")

    // player_preferred_qn / player_preferred_qn_portrait: the quality (qn) wanted for landscape and
    // portrait videos.
    fun landscapeLayout(): Int = sharedPreferences.getInt(KEY_PREFERRED_QN, DEFAULT_QN)
    /**
     * An unset portrait quality follows the landscape one, which itself defaults to DEFAULT_QN:
     * with neither set, both return 80, and with only landscape set to 64, portrait also returns
     * 64.
     */
    fun portraitLayout(): Int = sharedPreferences.getInt(KEY_PREFERRED_QN_PORTRAIT, landscapeLayout())

    /**
     * Defaults to "exoplayer" when unset; the setter stores any string without checking it against
     * known cores.
     */
    var playerCore: String
        get() = string(KEY_PLAYER_CORE, "exoplayer")
        set(value) = putString(KEY_PLAYER_CORE, value)

    /**
     * The float settings default to 1.0, except spacing, which defaults to 26; their setters call
     * the editor directly because putString takes only strings.
     */
    var volume: Float
        get() = sharedPreferences.getFloat(KEY_VOLUME, 1.0f)
        set(value) = sharedPreferences.edit().putFloat(KEY_VOLUME, value).apply()

    var scaleRatio: Float
        get() = sharedPreferences.getFloat(KEY_SCALE_RATIO, 1.0f)
        set(value) = sharedPreferences.edit().putFloat(KEY_SCALE_RATIO, value).apply()

    var danmakuSpacing: Float
        get() = sharedPreferences.getFloat(KEY_DANMAKU_SPACING, 26f)
        set(value) = sharedPreferences.edit().putFloat(KEY_DANMAKU_SPACING, value).apply()

    /**
     * Read-only here: no member of this class writes danmaku_opacity, though
     * ConfigMerger.importJson can set it like any other key.
     */
    val danmakuOpacity: Float get() = sharedPreferences.getFloat(KEY_DANMAKU_OPACITY, 1.0f)

    // danmaku_area: share of the screen that danmaku may use, in percent.
    var danmakuArea: Int
        get() = sharedPreferences.getInt(KEY_DANMAKU_AREA, 100)
        set(value) = sharedPreferences.edit().putInt(KEY_DANMAKU_AREA, value).apply()

    /**
     * Defaults are "speed" for the hold-seek mode, "bold" for the font weight and "standard" for
     * the lane density; none of these setters checks the value.
     */
    var seekMode: String
        get() = string(KEY_HOLD_SEEK_MODE, "speed")
        set(value) = putString(KEY_HOLD_SEEK_MODE, value)

    var fontWeight: String
        get() = string(KEY_DANMAKU_FONT_WEIGHT, "bold")
        set(value) = putString(KEY_DANMAKU_FONT_WEIGHT, value)

    var speed: Float
        get() = sharedPreferences.getFloat(KEY_PLAYER_SPEED, 1.0f)
        set(value) = sharedPreferences.edit().putFloat(KEY_PLAYER_SPEED, value).apply()

    var laneDensity: String
        get() = string(KEY_DANMAKU_LANE_DENSITY, "standard")
        set(value) = putString(KEY_DANMAKU_LANE_DENSITY, value)

    // player_audio_balance: the audio leveler's level key ("off" ...), set from both the settings
    // screen and the live player's menu.
    var audioLevel: String
        get() = string(KEY_AUDIO_BALANCE, "off")
        set(value) = putString(KEY_AUDIO_BALANCE, value)
    /**
     * Writes through audioLevel, so it sets player_audio_balance, the same key the audioLevel
     * setter writes.
     */
    fun setDanmakuLevel(value: String) { audioLevel = value }

    /**
     * Passing null removes v_voucher through putString. This key and the three after it are in
     * CREDENTIAL_KEYS, so a config backup puts them under "credentials", and only in the mode with
     * login state.
     */
    var voucher: String?
        get() = sharedPreferences.getString(KEY_VOUCHER, null)
        set(value) = putString(KEY_VOUCHER, value)

    /**
     * -1 marks a time that was never stored, for both voucherTime and gaiaVTokenExpire.
     */
    var voucherTime: Long
        get() = sharedPreferences.getLong(KEY_VOUCHER_TIME, -1L)
        set(value) = sharedPreferences.edit().putLong(KEY_VOUCHER_TIME, value).apply()

    var gaiaVToken: String?
        get() = sharedPreferences.getString(KEY_GAIA_VTOKEN, null)
        set(value) = putString(KEY_GAIA_VTOKEN, value)

    var gaiaVTokenExpire: Long
        get() = sharedPreferences.getLong(KEY_GAIA_VTOKEN_EXPIRE, -1L)
        set(value) = sharedPreferences.edit().putLong(KEY_GAIA_VTOKEN_EXPIRE, value).apply()

    // skip_server_url: the skip-segment server; unset, the system property `blbl.skip.base` (runs and
    // tests point it at the stand-in), else the default.
    var skipServerUrl: String
        get() = string(KEY_SKIP_SERVER_URL, System.getProperty(PROP_SKIP_BASE) ?: DEFAULT_SKIP_SERVER_URL)
        set(value) = putString(KEY_SKIP_SERVER_URL, value)

    // player_custom_shortcuts: the player's key bindings, a JSON array of
    // {"keyCode": int, "action": id, "value": the action's parameter, if it has one}.
    var customShortcuts: List<PlayerCustomShortcut>
        get() = decodeShortcuts(sharedPreferences.getString(KEY_CUSTOM_SHORTCUTS, null))
        set(value) = putString(KEY_CUSTOM_SHORTCUTS, encodeShortcuts(value))

    // custom_page_config: the user's own page, {"enabled": bool, "tabs": [{"type": .., "key": ..}]}.
    fun customPageConfig(): CustomPageConfig {
        // A missing or unparsable value gives an empty object, which reads as an enabled page with
        // no tabs instead of failing.
        val json = try {
            JSONObject(sharedPreferences.getString(KEY_CUSTOM_PAGES, null) ?: "{}")
        } catch (e: JSONException) {
            JSONObject()
        }
        val tabs = json.optJSONArray("tabs") ?: JSONArray()
        // Non-object entries and entries whose trimmed type is blank are dropped, and a blank key
        // becomes null. For example, [{"type":" x ","key":" "}, 5] gives one tab with type "x" and
        // key null.
        val list = (0 until tabs.length()).mapNotNull { i ->
            val tab = tabs.optJSONObject(i) ?: return@mapNotNull null
            val type = tab.optString("type").trim()
            if (type.isEmpty()) null else CustomPageTabConfig(type, tab.optString("key").takeIf { it.isNotBlank() })
        }
        // enabled defaults to true when it is absent, so an empty or broken config still counts as
        // enabled.
        return CustomPageConfig(list, json.optBoolean("enabled", true))
    }

    /** Stores [config] in the form customPageConfig() reads (the settings editor's changes). */
    fun setCustomPageConfig(config: CustomPageConfig) {
        val tabs = JSONArray()
        for (tab in config.tabs) {
            tab as CustomPageTabConfig
            // "key" is written only for a non-null sourceKey, so customPageConfig reads that tab
            // back with a null key; an empty key is written, but it also reads back as null.
            tabs.put(JSONObject().put("type", tab.sourceType).apply { if (tab.sourceKey != null) put("key", tab.sourceKey) })
        }
        // enabled is always written, so a disabled page stays disabled despite the true default on
        // read.
        putString(KEY_CUSTOM_PAGES, JSONObject().put("enabled", config.enabled).put("tabs", tabs).toString())
    }

    /** A random id made on first use and kept; it names uploaded log archives. */
    fun deviceId(): String = synchronized(this) {
        // Locked on this instance, so two calls on one Preferences do not both make an id; apply()
        // puts the new id in memory at once, so the next call returns the same value.
        sharedPreferences.getString(KEY_DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
            sharedPreferences.edit().putString(KEY_DEVICE_ID, it).apply()
        }
    }

    /** A string list kept as a JSON array under [key] (for example "search_history"). */
    fun loadList(key: String): List<String> {
        // An absent key gives an empty list without any parsing.
        val raw = sharedPreferences.getString(key, null) ?: return emptyList()
        return try {
            val array = JSONArray(raw)
            // optString turns non-string elements into their text form, so the result is always a
            // list of strings.
            List(array.length()) { array.optString(it) }
        } catch (e: Exception) {
            // Any parse failure, such as a stored value that is not a JSON array, gives an empty
            // list instead of an error.
            emptyList()
        }
    }

    /**
     * Each element is stored through its toString(), so loadList returns the saved strings in the
     * same order.
     */
    fun saveList(key: String, values: List<String>) = putString(key, encodeList(values))

    companion object {
        // Every instance opens this same file, so all of them share one store.
        const val FILE_NAME = "blbl_prefs"
        // Read by apiBaseUrl before the stored api_base_url preference.
        const val PROP_API_BASE = "blbl.api.base"
        const val PROP_SKIP_BASE = "blbl.skip.base"
        const val DEFAULT_API_BASE_URL = "http://127.0.0.1:18080"
        const val DEFAULT_UA =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/116.0.0.0 Safari/537.36"
        const val DEFAULT_SKIP_SERVER_URL = "https://bsbsb.top"
        // Used by both quality getters when nothing is stored.
        const val DEFAULT_QN = 80

        const val KEY_API_BASE_URL = "api_base_url"
        const val KEY_UI_SCALE = "ui_scale_factor"
        const val KEY_BACK_FOCUS_SCHEME = "main_back_focus_scheme"
        const val KEY_TAB_FOCUS_SELECTS = "tab_focus_selects"
        const val KEY_OPEN_DETAIL_FIRST = "play_open_detail_first"
        const val KEY_GRID_SPAN = "grid_span"
        const val KEY_DYNAMIC_GRID_SPAN = "dynamic_grid_span"
        const val KEY_PGC_GRID_SPAN = "pgc_grid_span"
        const val KEY_THEME_PRESET = "theme_preset"
        const val KEY_IPV4_ONLY = "ipv4_only"
        const val KEY_UA = "ua"
        const val KEY_VIDEOSHOT_PREVIEW_SIZE = "player_videoshot_preview_size"
        const val KEY_PREFERRED_QN = "player_preferred_qn"
        const val KEY_PREFERRED_QN_PORTRAIT = "player_preferred_qn_portrait"
        const val KEY_PLAYER_CORE = "player_core"
        const val KEY_VOLUME = "player_volume"
        const val KEY_SCALE_RATIO = "scale_ratio"
        const val KEY_DANMAKU_SPACING = "danmaku_spacing"
        const val KEY_DANMAKU_OPACITY = "danmaku_opacity"
        const val KEY_DANMAKU_AREA = "danmaku_area"
        const val KEY_HOLD_SEEK_MODE = "player_hold_seek_mode"
        const val KEY_DANMAKU_FONT_WEIGHT = "danmaku_font_weight"
        const val KEY_PLAYER_SPEED = "player_speed"
        const val KEY_DANMAKU_LANE_DENSITY = "danmaku_lane_density"
        const val KEY_AUDIO_BALANCE = "player_audio_balance"
        const val KEY_VOUCHER = "v_voucher"
        const val KEY_VOUCHER_TIME = "v_voucher_time"
        const val KEY_GAIA_VTOKEN = "gaia_vtoken"
        const val KEY_GAIA_VTOKEN_EXPIRE = "gaia_vtoken_expire"
        const val KEY_SKIP_SERVER_URL = "skip_server_url"
        const val KEY_DEVICE_ID = "device_id"
        const val KEY_CUSTOM_SHORTCUTS = "player_custom_shortcuts"
        const val KEY_CUSTOM_PAGES = "custom_page_config"

        /** Keys of the risk-control tickets; a config export "with login state" carries them. */
        @JvmField
        val CREDENTIAL_KEYS: Set<String> = setOf(KEY_VOUCHER, KEY_VOUCHER_TIME, KEY_GAIA_VTOKEN, KEY_GAIA_VTOKEN_EXPIRE)

        /** Every key of this file that a setting reads or writes. */
        @JvmField
        val keys: Set<String> = setOf(
            KEY_API_BASE_URL, KEY_UI_SCALE, KEY_BACK_FOCUS_SCHEME, KEY_TAB_FOCUS_SELECTS, KEY_OPEN_DETAIL_FIRST,
            KEY_GRID_SPAN, KEY_DYNAMIC_GRID_SPAN, KEY_PGC_GRID_SPAN, KEY_THEME_PRESET, KEY_IPV4_ONLY, KEY_UA,
            KEY_VIDEOSHOT_PREVIEW_SIZE, KEY_PREFERRED_QN, KEY_PREFERRED_QN_PORTRAIT, KEY_PLAYER_CORE, KEY_VOLUME,
            KEY_SCALE_RATIO, KEY_DANMAKU_SPACING, KEY_DANMAKU_OPACITY, KEY_DANMAKU_AREA, KEY_HOLD_SEEK_MODE,
            KEY_DANMAKU_FONT_WEIGHT, KEY_PLAYER_SPEED, KEY_DANMAKU_LANE_DENSITY, KEY_AUDIO_BALANCE, KEY_VOUCHER,
            KEY_VOUCHER_TIME, KEY_GAIA_VTOKEN, KEY_GAIA_VTOKEN_EXPIRE, KEY_SKIP_SERVER_URL, KEY_DEVICE_ID,
            KEY_CUSTOM_SHORTCUTS, KEY_CUSTOM_PAGES,
            "startup_page", "following_list_order", "player_cdn_preference", "subtitle_lang",
            "player_down_key_osd_focus_target", "player_style", "video_card_long_press_action",
            "danmaku_text_size_sp", "danmaku_speed", "danmaku_ai_level", "player_hold_seek_speed",
            "player_render_view", "player_audio_id", "player_playback_mode", "player_short_seek_step_seconds",
            "player_osd_buttons", "player_osd_buttons_detail_migrated", "player_toggle_play_state_show_osd",
            "pgc_episode_order_reversed", "disclaimer_accepted", "search_history",
        )

        /** Values of "video_card_long_press_action". */
        @JvmField
        val actionValues: Set<String> = setOf("manual", "open_up", "open_detail", "watch_later", "dismiss")

        /** Choices of "player_short_seek_step_seconds", in seconds. */
        @JvmField
        val seekSteps: List<Int> = listOf(5, 10, 15, 20, 30, 60)

        /** Danmaku area choices, as shares of the screen. */
        @JvmField
        val scaleValues: ArrayList<Float> = arrayListOf(0.125f, 0.25f, 0.5f, 0.75f, 1.0f)

        // getUiScale does not clamp, so readers pass the stored value through here: 1.6 becomes
        // 1.4, 0.5 becomes 0.7, and 1.0 stays as it is.
        @JvmStatic
        fun clampUiScale(value: Float): Float = value.coerceIn(0.7f, 1.4f)

        /** The parameterless shortcut actions, found by their id. */
        private val plainActions: List<PlayerShortcutAction> = listOf(
            PlayerShortcutAction.COIN, PlayerShortcutAction.FAV, PlayerShortcutAction.LIKE,
            PlayerShortcutAction.OPEN_COMMENTS, PlayerShortcutAction.OPEN_SETTINGS, PlayerShortcutAction.OPEN_UP_DETAIL,
            PlayerShortcutAction.OPEN_VIDEO_DETAIL, PlayerShortcutAction.PLAY_NEXT, PlayerShortcutAction.PLAY_PREVIOUS,
            PlayerShortcutAction.SHOW_OSD, PlayerShortcutAction.TOGGLE_DANMAKU, PlayerShortcutAction.TOGGLE_DEBUG_OVERLAY,
            PlayerShortcutAction.TOGGLE_PERSISTENT_BOTTOM_PROGRESS, PlayerShortcutAction.TOGGLE_PLAY_PAUSE,
            PlayerShortcutAction.TOGGLE_SUBTITLES,
        )

        // Each action that carries a parameter stores it under "value" in a JSON form: the video
        // list target as its lowercase enum name (PARTS becomes "parts") and float parameters
        // widened to double, which decodeAction narrows back with toFloat.
        private fun encodeShortcuts(shortcuts: List<PlayerCustomShortcut>): String {
            val array = JSONArray()
            for (shortcut in shortcuts) {
                val action = shortcut.action
                val value: Any? = when (action) {
                    is OpenVideoListAction -> action.target.name.lowercase(Locale.ROOT)
                    is SetPlaybackSpeedAction -> action.speed.toDouble()
                    is SetResolutionQnAction -> action.qn
                    is SetAudioIdAction -> action.audioId
                    is SetCodecAction -> action.codec
                    is SetPlaybackModeAction -> action.mode
                    is SetSubtitleLangAction -> action.lang
                    is SetSubtitleTextSizeAction -> action.textSizeSp.toDouble()
                    is SetDanmakuOpacityAction -> action.opacity.toDouble()
                    is SetDanmakuTextSizeAction -> action.textSizeSp.toDouble()
                    is SetDanmakuSpeedAction -> action.speedLevel
                    is SetDanmakuAreaAction -> action.area.toDouble()
                    else -> null
                }
                // action.a is the same member that decodeAction matches the stored "action" string
                // against for the parameterless actions.
                val entry = JSONObject().put("keyCode", shortcut.keyCode).put("action", action.a)
                // Parameterless actions get no "value" key, and decodeAction never looks for one
                // for them.
                if (value != null) entry.put("value", value)
                array.put(entry)
            }
            // The whole list becomes one JSON array string, stored under player_custom_shortcuts
            // by the customShortcuts setter.
            return array.toString()
        }

        /** Entries with an unknown action or a missing value are left out. */
        private fun decodeShortcuts(raw: String?): List<PlayerCustomShortcut> {
            // A null raw string returns empty from inside the try, and a string that is not a JSON
            // array also gives an empty list.
            val array = try {
                JSONArray(raw ?: return emptyList())
            } catch (e: JSONException) {
                return emptyList()
            }
            return (0 until array.length()).mapNotNull { i ->
                val entry = array.optJSONObject(i) ?: return@mapNotNull null
                try {
                    // A missing "action" or "keyCode", or a missing or mistyped "value", throws
                    // JSONException and drops only that entry; a null from decodeAction drops it
                    // too.
                    decodeAction(entry.getString("action"), entry)?.let { PlayerCustomShortcut(entry.getInt("keyCode"), it) }
                } catch (e: JSONException) {
                    null
                }
            }
        }

        // Ids that take a parameter are matched first; any other id is looked up among
        // plainActions, and an id found in neither gives null.
        private fun decodeAction(id: String, entry: JSONObject): ShortcutAction? {
            // Float parameters are stored as doubles, so they are read with getDouble and
            // narrowed.
            fun float() = entry.getDouble("value").toFloat()
            // For "open_video_list", the value is compared with the LibrarySource names ignoring
            // case, so "parts" and "PARTS" both give PARTS, and an unknown name gives null.
            return when (id) {
                "open_video_list" -> LibrarySource.entries.firstOrNull { it.name.equals(entry.getString("value"), true) }
                    ?.let { OpenVideoListAction(it) }
                "set_playback_speed" -> SetPlaybackSpeedAction(float())
                "set_resolution_qn" -> SetResolutionQnAction(entry.getInt("value"))
                "set_audio_id" -> SetAudioIdAction(entry.getInt("value"))
                "set_codec" -> SetCodecAction(entry.getString("value"))
                "set_playback_mode" -> SetPlaybackModeAction(entry.getString("value"))
                "set_subtitle_lang" -> SetSubtitleLangAction(entry.getString("value"))
                "set_subtitle_text_size" -> SetSubtitleTextSizeAction(float())
                "set_danmaku_opacity" -> SetDanmakuOpacityAction(float())
                "set_danmaku_text_size" -> SetDanmakuTextSizeAction(float())
                "set_danmaku_speed" -> SetDanmakuSpeedAction(entry.getInt("value"))
                "set_danmaku_area" -> SetDanmakuAreaAction(float())
                else -> plainActions.firstOrNull { it.a == id }
            }
        }

        // Each element is written as its toString(), so a null element becomes the string "null".
        @JvmStatic
        fun encodeList(values: List<*>): String = JSONArray().also { a -> values.forEach { a.put(it.toString()) } }.toString()
    }
}
