/*
 * Fetches video shot data and parses it into the activity's videoShot field, creates a new
 * VideoShotCache in hdrInfo only on success, and returns the result.
 */
package app.player

import app.feed.BiliApi
import logging.AppLog
import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.coroutineScope

internal suspend fun PlayerActivity.loadVideoShot(bvid: String, cid: Long): VideoShot? {
    eventLogger?.log("videoShot:start", "")
    videoShot = try {
        val json = BiliApi.getVideoShot(aid = null, bvid = bvid, cid = cid, includePvdata = true)
        coroutineScope {
            VideoShot.fromJson(json)
        }
    } catch (t: Throwable) {
        AppLog.error("Player", "load videoShot failed bvid=$bvid cid=$cid", t)
        null
    }
    hdrInfo = videoShot?.let { VideoShotCache() }
    eventLogger?.log("videoShot:done", "ok=${videoShot != null}")
    return videoShot
}
