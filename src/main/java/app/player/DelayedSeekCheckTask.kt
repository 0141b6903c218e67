/*
 * Waits delayMs, then seeks backward for a negative seekTarget and forward otherwise, and
 * refreshes the controls.
 */
package app.player

import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.delay

internal class DelayedSeekCheckTask(
    private val sessionId: Int,
    private val seekTarget: Int,
    private val delayMs: Long,
    private val activity: PlayerActivity,
) {
    suspend fun run() {
        delay(delayMs)
        // The seek is dropped if lastKeyCode or pendingSeekStep changed during the delay, or if
        // loadJob is set.
        if (activity.lastKeyCode != sessionId) return
        if (activity.pendingSeekStep != seekTarget) return
        if (activity.loadJob != null) return
        if (seekTarget < 0) {
            seekBackward(activity = activity, seconds = seekTarget)
        } else {
            seekForward(activity = activity, seconds = seekTarget)
        }
        refreshControls(activity)
    }
}
