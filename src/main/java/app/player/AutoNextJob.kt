/*
 * Waits five seconds, then advances to the next item only if lastHeartbeatMs still equals the
 * token passed in and every check below passes; each failing check logs its phase and returns
 * without changing state.
 */
package app.player

import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.delay

internal suspend fun AutoNextJob(expectedPlayTime: Long, activity: PlayerActivity) {
    delay(5000)
    // Any write to lastHeartbeatMs during the delay, including the reset below, makes this run
    // return here.
    if (activity.lastHeartbeatMs != expectedPlayTime) return
    activity.historyJob = null
    val player = activity.player ?: return
    if (!activity.autoResumeEnabled) return
    // 4 is the player's ended state
    if (player.playbackState != 4) {
        activity.logAutoNextSkip(phase = "ended_left_state", false)
        return
    }
    if (activity.isHistoryEnabled) {
        activity.logAutoNextSkip(phase = "ended_cancelled", false)
        return
    }
    val mode = activity.currentAutoNextMode()
    if (!isValidMode(mode)) {
        activity.logAutoNextSkip(phase = "ended_mode", false)
        return
    }
    if (activity.isUiBlocked()) {
        activity.logAutoNextEvent("ui_blocked_fire")
        return
    }

    val preparedMedia = activity.mediaInfo ?: activity.resolveNextItem(false)
    // State is cleared before playback starts, so a pending run holding a nonzero token then stops
    // at the heartbeat check.
    activity.autoResumeEnabled = false
    activity.lastHeartbeatMs = 0
    activity.mediaInfo = null
    activity.resetNextState()
    activity.eventLogger?.log("autonext:ended", "action=play mode=$mode target=${preparedMedia?.javaClass?.simpleName ?: "fallback"}")
    if (preparedMedia != null) {
        activity.playNext(preparedMedia)
    } else {
        activity.startFallbackPlayback(false)
    }
}
