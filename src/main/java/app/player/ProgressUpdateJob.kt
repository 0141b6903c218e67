/*
 * While the scope stays active, every 120 ms advances cachedCid (or start if that is null) by
 * step, clamps it to 0..duration, stores it, and passes it with the buffered position to
 * updateProgress.
 */
package app.player

import app.player2.MediaPlayer
import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.progressUpdateJob(
    activity: PlayerActivity,
    start: Long,
    step: Long,
    duration: Long,
    clock: MediaPlayer,
) {
    val idleMs = 120L
    while (isActive) {
        val nextPos = (activity.cachedCid ?: start) + step
        val clamped = nextPos.coerceIn(0, duration)
        activity.cachedCid = clamped
        val buffered = clock.bufferedPosition
        updateProgress(activity, clamped, duration, buffered)
        delay(idleMs)
    }
}
