/*
 * Waits for the player to become ready, then seeks it to a resolved resume position that is
 * clamped to the duration. It records the position and shows an auto-hiding message. It also
 * replaces any earlier hint-clearing job with a ClearResumeHintTask, which hides the hint 3 s
 * later unless lastBufferUpdateMs moves later.
 */
package app.player

import android.os.SystemClock
import app.player2.MediaPlayer
import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

internal class ResumePlaybackTask(
    private val activity: PlayerActivity,
    private val requestId: Int,
    private val player: MediaPlayer,
    private val resumeInfo: ResumeCandidate,
) {
    suspend fun run(scope: CoroutineScope) {
        // Polls every 50 ms for up to 30 s until state 3, or state 2 once the media's duration is
        // known (a playing engine can be ready between two polls only). State 4, a timeout or a
        // failed check ends the task without seeking.
        val deadline = SystemClock.elapsedRealtime() + 30_000L
        while (scope.isActive) {
            if (activity.isSeekable) return
            if (requestId != activity.frameDropCount) return
            val current = activity.player ?: return
            if (current !== player) return
            // 2 = buffering, 3 = ready, 4 = ended
            when (current.getPlaybackState()) {
                3 -> break
                2 -> if (current.getDuration() > 0L) break
                4 -> return
            }
            if (SystemClock.elapsedRealtime() >= deadline) return
            delay(50)
        }
        // The loop can also end through cancellation, and state can change during the last delay,
        // so every check is repeated before seeking.
        if (!scope.isActive) return
        if (activity.isSeekable) return
        if (requestId != activity.frameDropCount) return
        val current = activity.player ?: return
        if (current !== player) return

        // Falls back to activity.cachedSubtitleId when the player reports no positive duration,
        // and this fallback may be null.
        val durationMs =
            current.getDuration().takeIf { it > 0L }
                ?: activity.cachedSubtitleId
        val targetMs = resolveResumeTime(activity, resumeInfo.rawTime, resumeInfo.timeUnitHint, durationMs) ?: return
        if (!isSeekAllowed(activity, targetMs, durationMs)) return

        // Keeps the seek at least 500 ms before the end. With a 60000 ms duration, a 70000 ms
        // target becomes 59500, and a 300 ms duration allows only 0. With no duration, the target
        // is not clamped.
        val clampedTarget = durationMs?.let { d -> targetMs.coerceIn(0L, (d - 500L).coerceAtLeast(0L)) } ?: targetMs
        activity.eventLogger?.log("resume:seek", "to=${clampedTarget}ms src=${resumeInfo.source}")
        current.seekTo(clampedTarget)
        hideResumeHint(activity)
        // The message says playback resumed at the last position and that pressing back within 3 s
        // restarts from the beginning.
        val msg = "已续播到上次播放位置（${formatDuration(clampedTarget.coerceAtLeast(0L))}），3秒内按返回从头播放"
        activity.autoResumeHint = true
        activity.bvid2 = msg
        activity.lastProgressMs = clampedTarget.coerceAtLeast(0L)
        activity.lastBufferUpdateMs = SystemClock.elapsedRealtime() + 3_000L
        showPlayerMessage(activity, msg, autoHide = true)
        activity.sidebarView?.cancel()
        activity.sidebarView =
            activity.lifecycleScope.launch {
                ClearResumeHintTask(
                    activity = activity,
                ).run(this)
            }
    }
}
