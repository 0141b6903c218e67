/*
 * Asks BiliApi for a video's online-viewer count and turns the JSON into display text; a non-zero
 * code, missing data, blank values or any thrown error all yield "-".
 */
package app.player

import app.feed.BiliApi
import org.json.JSONObject

suspend fun onlineCountFetcher(videoId: String, timeMs: Long): String =
    runCatching {
        val json = BiliApi.fetchOnlineCount(videoId, timeMs)
        val code = json.optInt("code", 0)
        if (code != 0) return@runCatching "-"
        val data = json.optJSONObject("data") ?: return@runCatching "-"
        val showSwitch = data.optJSONObject("show_switch") ?: JSONObject()
        val showTotal = showSwitch.optBoolean("total", true)
        val total = data.optString("total", "")
        val showCount = showSwitch.optBoolean("count", true)
        val count = data.optString("count", "")

        // total wins over count; e.g. show_switch.total=false with count "12" returns "12".
        if (showTotal && !total.isBlank()) {
            total
        } else if (showCount && !count.isBlank()) {
            count
        } else {
            "-"
        }
    }.getOrElse { "-" }
