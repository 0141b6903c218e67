/*
 * Fetches recommendations for a video id using the activity's current cid and returns the result
 * untyped.
 */
package app.player

import app.feed.ApiService
import blbl.cat3399.feature.player.PlayerActivity

internal class LoadPlaybackTask(
    private val activity: PlayerActivity,
    private val videoId: String,
) {
    suspend operator fun invoke(): Any? = ApiService.fetchRecommend(bvid = videoId, cid = activity.cid)
}
