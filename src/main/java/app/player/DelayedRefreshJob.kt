/*
 * Waits the given number of milliseconds, then reloads the activity's current play info.
 */
package app.player

import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.delay

private suspend fun delayedRefreshJob(activity: PlayerActivity, delays: Long) {
    delay(delays)
    activity.reloadCurrentPlayInfo()
}
