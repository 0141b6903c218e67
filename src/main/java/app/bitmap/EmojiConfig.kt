package app.bitmap

import android.content.Context
import app.feed.BiliApi
import java.util.Collections
import logging.AppLog

/**
 * The emote table that danmaku and comment text draw inline: each emote's text code ("[doge]") to
 * its image URL. It is loaded once at start-up (startup.EntryKind) through BiliApi.fetchEmotes;
 * until then emojiCount is 0, and the danmaku renderer keeps re-building the spans of text that
 * has a "[". EmojiLoader fetches and caches the images.
 */
object EmojiConfig {
    /** Number of emotes in the table; 0 until the table is loaded. */
    @JvmField @Volatile var emojiCount: Int = 0

    @Volatile private var urls: Map<String, String> = Collections.emptyMap()

    /** The image URL of an emote text code, or null when the table has no such emote. */
    fun urlOf(key: String): String? = urls[key]

    /** Fetches the emote table and makes it current. */
    @JvmStatic
    suspend fun load(context: Context?) {
        val table = BiliApi.fetchEmotes()
        urls = Collections.unmodifiableMap(table)
        emojiCount = table.size
        AppLog.info("Startup", "emotes: " + table.size)
    }
}
