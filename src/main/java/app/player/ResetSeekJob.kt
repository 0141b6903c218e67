/*
 * After 1.5 s, unless lastProgressUpdateMs has changed from token, clears the seek flag, hides the
 * controls, cancels the seek commit and clears pending state.
 */
package app.player

import android.view.View
import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.delay

private suspend fun resetSeekJob(token: Long, activity: PlayerActivity) {
    delay(1500)
    if (activity.lastProgressUpdateMs != token) return
    activity.wasPlayingBeforeSeek = false
    activity.binding.controlsOverlay.visibility = View.GONE
    activity.seekCommitJob?.cancel(null)
    clearPendingState(activity)
}
