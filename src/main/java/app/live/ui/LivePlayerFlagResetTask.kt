/*
 * Reloads the player, then clears reloadInProgress even if the reload throws or is cancelled.
 */
package app.live.ui

import blbl.cat3399.feature.live.LivePlayerActivity

internal suspend fun LivePlayerActivity.resetLivePlayerSwitchFlag() {
    try {
        reloadPlayer(showNext = false)
    } finally {
        reloadInProgress = false
    }
}
