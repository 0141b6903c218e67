/*
 * Refreshes the activity's progress every 250 ms until the calling coroutine is cancelled.
 */
package app.player

import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private suspend fun CoroutineScope.runProgressTicker(activity: PlayerActivity) {
    while (isActive) {
        PlayerUtils.refreshProgress(activity)
        delay(250)
    }
}
