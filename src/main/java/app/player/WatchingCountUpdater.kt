/*
 * Fetches the viewer count on the IO dispatcher, then sets the online-count label to what combine
 * returns for that count and a fixed suffix.
 */
package app.player

import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun watchingCountUpdater(
    activity: PlayerActivity,
    videoId: String,
    timeMs: Long,
) {
    val count = withContext(Dispatchers.IO) { onlineCountFetcher(videoId, timeMs) }
    activity.binding.onlineCountText.text = combine(count, "人正在观看")
}
