/*
 * Fetches the current video's view data by bvid, or by aid when the bvid is blank, and returns its
 * data object.
 */
package app.card

import app.feed.BiliApi
import blbl.cat3399.feature.video.VideoDetailActivity

internal suspend fun VideoDetailActivity.fetchVideoDetail(): org.json.JSONObject {
    val res = if (currentBvid.isNotBlank()) BiliApi.fetchViewByBvid(currentBvid) else BiliApi.fetchViewById(currentAid ?: 0L)
    val code = res.optInt("code", 0)
    // A nonzero code throws with the server's message, or with the fixed fallback text when none
    // is given or it is blank.
    if (code != 0) {
        val message = res.optString("message", res.optString("msg", "加载失败"))
        throw IllegalStateException(message.ifBlank { "加载失败" })
    }
    // A missing data object becomes an empty one.
    return res.optJSONObject("data") ?: org.json.JSONObject()
}
