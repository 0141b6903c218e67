/*
 * Sends playback progress reports for the video the activity showed when the task was built. It
 * first sends a history report when reporting is enabled and a history id exists. If sendHistory
 * is set, it then sends a heartbeat. Each call is wrapped in runCatching, so a failure is only
 * logged through the optional reporter and never stops the next step or escapes the task.
 */
package app.player

import app.feed.BiliApi
import app.feed.ApiService
import blbl.cat3399.feature.player.PlayerActivity

internal class ReportHeartbeatTask(
    private val reportEnabled: Boolean,
    private val historyId: Long?,
    private val sendHistory: Boolean,
    private val progressMs: Long,
    private val positionSec: Long,
    private val reporter: EventLogger?,
    private val reason: String,
    private val activity: PlayerActivity,
    private val fromId: Long?,
    private val toId: Long?,
    private val type: Int,
    private val page: Int,
    private val useExtras: Boolean,
) {
    // The bvid is read when the task is made: the task runs later, after a switch may have set the next video's.
    private val bvid = activity.bvid

    suspend operator fun invoke() {
    if (reportEnabled) {
      historyId?.let { id ->
        runCatching { ApiService.reportHistory(aid = id, progressSec = progressMs, durationSec = positionSec, platform = "android") }
          .onSuccess { reporter?.log("report:history", "ok=1 sec=$positionSec reason=$reason") }
          .onFailure { reporter?.log("report:history", "ok=0 sec=$positionSec reason=$reason") }
      }
    }
        // Returning here skips the heartbeat, but the history report above has already run.
        if (!sendHistory) return@invoke
        runCatching {
      // fromId and toId are sent only when useExtras is set; otherwise both go as null.
      BiliApi.reportHeartbeat(
        aid = historyId,
        bvid = bvid,
        playedTimeSec = progressMs,
        epid = if (useExtras) fromId else null,
        quality = if (useExtras) toId else null,
        videoDurationSec = positionSec,
        type = type,
        subType = page,
      )
        }.onSuccess { reporter?.log("report:heartbeat", "ok=1 sec=$positionSec type=$type reason=$reason") }
        .onFailure { reporter?.log("report:heartbeat", "ok=0 sec=$positionSec type=$type reason=$reason") }
    }
}
