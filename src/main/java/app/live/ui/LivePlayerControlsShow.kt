/*
 * Waits one second, clears hideJob, then shows the info panel if playback is still buffering.
 */
package app.live.ui

import android.view.View
import blbl.cat3399.feature.live.LivePlayerActivity
import kotlinx.coroutines.delay

internal suspend fun LivePlayerActivity.showLivePlayerControls() {
    delay(1_000L)
    hideJob = null
    // 2 is the player's buffering state
    if (player?.playbackState == 2) binding.infoPanel.visibility = View.VISIBLE
}
