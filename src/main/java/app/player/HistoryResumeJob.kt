/*
 * Fetches the last-play record for a part and hands a resume candidate to the activity. The result
 * is dropped if the scope was cancelled, frameDropCount no longer equals requestId, isSeekable is
 * already set, or the record names another part.
 */
package app.player

import app.feed.ApiService
import app.player2.MediaPlayer as PlayerEngine
import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import org.json.JSONObject

internal suspend fun HistoryResumeJob(
    scope: CoroutineScope,
    requestId: Int,
    activity: PlayerActivity,
    cid: Long,
    requireMatch: Boolean,
    player: PlayerEngine,
    tag: String,
) {
    val json = runCatching { ApiService.fetchLastPlay(tag, cid) }.getOrNull() ?: return
    if (!scope.isActive) return
    // Only the request whose id still equals frameDropCount applies its result.
    if (requestId != activity.frameDropCount) return
    if (activity.isSeekable) return
    val data = json.optJSONObject("data") ?: JSONObject()
    val returnedCid = data.optLong("last_play_cid", -1L).takeIf { it > 0L }
    if (returnedCid != null && returnedCid != cid) return
    // With requireMatch, a record without a positive last_play_cid is rejected; without it, a
    // missing cid is accepted.
    if (requireMatch && returnedCid == null) return
    val positionMs = json.optJSONObject("data")?.optLong("last_play_time", -1L)?.takeIf { it > 0L } ?: return
    // Positions of 10000 or more are hinted as milliseconds, so 12000 gives MILLIS_LIKELY and 9000
    // gives UNKNOWN.
    val candidate = ResumeCandidate(
        positionMs = positionMs,
        unitHint = if (positionMs >= 10_000L) TimeUnitHint.MILLIS_LIKELY else TimeUnitHint.UNKNOWN,
        source = "playerWbiV2",
    )
    activity.applyResumeCandidate(player = player, candidate = candidate, requestId = requestId)
}
