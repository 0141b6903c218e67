package app.feed

import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/** Stream URLs fetched ahead of playback, kept per bvid and part. */
object VideoRepository {
    private val playUrls = ConcurrentHashMap<String, JSONObject>()

    /** Fetches (once) the stream URLs of part cid of bvid and keeps them for [cachedPlayUrl]. */
    suspend fun prefetch(bvid: String, cid: Long): JSONObject =
        playUrls["$bvid/$cid"] ?: BiliApi.fetchPlayUrl(bvid, cid).also { playUrls["$bvid/$cid"] = it }

    fun cachedPlayUrl(bvid: String, cid: Long): JSONObject? = playUrls["$bvid/$cid"]
}
