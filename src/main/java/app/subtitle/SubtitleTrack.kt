package app.subtitle

import app.net.api.AppSession
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/** One subtitle line shown from [fromMs] until [toMs]. */
class SubtitleCue(@JvmField val fromMs: Long, @JvmField val toMs: Long, @JvmField val content: String)

/** The subtitle of one part in one language: its lines in time order. */
class SubtitleTrack(@JvmField val lan: String, @JvmField val cues: List<SubtitleCue>) {
    /** The line shown at [positionMs], or null between lines. */
    fun cueAt(positionMs: Long): SubtitleCue? = cues.firstOrNull { positionMs >= it.fromMs && positionMs < it.toMs }

    companion object {
        /** A subtitle file: {"body": [{"from": s, "to": s, "content": ".."}]}, also inside an API envelope. */
        @JvmStatic
        fun parse(json: JSONObject, lan: String): SubtitleTrack {
            val body = json.optJSONArray("body") ?: json.optJSONObject("data")?.optJSONArray("body") ?: JSONArray()
            val cues = (0 until body.length()).mapNotNull { body.optJSONObject(it) }.map {
                SubtitleCue((it.optDouble("from") * 1000).toLong(), (it.optDouble("to") * 1000).toLong(), it.optString("content"))
            }.sortedBy { it.fromMs }
            return SubtitleTrack(lan, cues)
        }

        /** Fetches a subtitle file from its URL. */
        @JvmStatic
        fun fetchJson(url: String): JSONObject {
            val full = if (url.startsWith("//")) "https:$url" else url
            AppSession.okHttp.newCall(Request.Builder().url(full).build()).execute().use { response ->
                if (!response.isSuccessful) throw java.io.IOException("subtitle HTTP ${response.code}")
                return JSONObject(response.body?.string().orEmpty())
            }
        }
    }
}
