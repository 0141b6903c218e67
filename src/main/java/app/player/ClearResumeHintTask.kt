/*
 * After 3 s, hides the resume hint unless the scope was cancelled or lastBufferUpdateMs has been
 * pushed past the current elapsed time.
 */
package app.player

import android.os.SystemClock
import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class ClearResumeHintTask(
    private val activity: PlayerActivity,
) {
    suspend fun run(scope: CoroutineScope) {
        delay(3_000L)
        if (!scope.isActive) return
        if (SystemClock.elapsedRealtime() >= activity.lastBufferUpdateMs) {
            hideResumeHint(activity)
        }
    }
}
