/*
 * After 2 seconds, reports a playback heartbeat every 15 seconds while the coroutine is active.
 */
package app.player

import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.watchPlaybackLoop(activity: PlayerActivity, token: Int) {
    // Start loop after 2 seconds, then repeat every 15 seconds.
    delay(2_000)
    while (isActive) {
        // Stops once heartbeatLoopToken no longer equals the token this loop started with.
        if (token != activity.heartbeatLoopToken) break
        activity.reportPlaybackHeartbeat("loop", force = false)
        delay(15_000)
    }
}
