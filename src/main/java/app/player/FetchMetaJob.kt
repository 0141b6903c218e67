/*
 * Fetches a playlist JSON for the aid and cid, returning null on any thrown failure.
 */
package app.player

import app.feed.BiliApi
import org.json.JSONObject

internal suspend fun fetchMetaJob(
    aid: Long,
    cid: Long,
): JSONObject? {
    return runCatching { BiliApi.fetchPlaylist(0, 20, aid, cid) }.getOrNull()
}
