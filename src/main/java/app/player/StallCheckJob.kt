/*
 * After 4 s, hides the loading indicator unless lastPosition has moved from token.
 */
package app.player

import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.delay

private suspend fun stallCheckJob(token: Long, activity: PlayerActivity) {
    delay(4000)
    if (token != activity.lastPosition) return
    activity.setLoadingVisible(false)
}
