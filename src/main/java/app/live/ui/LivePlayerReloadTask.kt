/*
 * Reloads the player in place by calling reloadPlayer with showNext set to false.
 */
package app.live.ui

import blbl.cat3399.feature.live.LivePlayerActivity

internal suspend fun LivePlayerActivity.reloadLivePlayer() {
    reloadPlayer(showNext = false)
}
