package app.player

import app.feed.ApiClient
import app.feed.FetchState
import app.net.api.AppSession
import org.json.JSONArray

/**
 * The skip-segment service (sponsor, intro, outro ... ranges of a video), reached at
 * Preferences.skipServerUrl + /skip/segments. A 404 means the video has no segments.
 */
object SponsorBlockApi {
    data class Segment(val uuid: String?, val category: String?, val actionType: String?, val startMs: Long, val endMs: Long)

    /** The video's segments, with OK, EMPTY (none known) or ERROR and a detail text for the log. */
    suspend fun fetchSkipSegments(bvid: String, cid: Long): Triple<FetchState, List<Segment>, String?> {
        val (status, body) = try {
            ApiClient.text("/skip/segments", mapOf("videoID" to bvid, "cid" to cid), base = AppSession.prefs.skipServerUrl)
        } catch (e: java.io.IOException) {
            return Triple(FetchState.ERROR, emptyList(), e.message)
        }
        if (status == 404) return Triple(FetchState.EMPTY, emptyList(), "404")
        if (status !in 200..299) return Triple(FetchState.ERROR, emptyList(), "HTTP $status")
        val array = try {
            JSONArray(body)
        } catch (e: org.json.JSONException) {
            return Triple(FetchState.ERROR, emptyList(), e.message)
        }
        val segments = (0 until array.length()).mapNotNull { i ->
            val o = array.optJSONObject(i) ?: return@mapNotNull null
            val range = o.optJSONArray("segment") ?: return@mapNotNull null
            val start = (range.optDouble(0) * 1000).toLong()
            val end = (range.optDouble(1) * 1000).toLong()
            if (end <= start) null else Segment(o.optString("UUID").ifBlank { null }, o.optString("category").ifBlank { null },
                o.optString("actionType").ifBlank { null }, start, end)
        }
        return Triple(if (segments.isEmpty()) FetchState.EMPTY else FetchState.OK, segments, null)
    }
}
