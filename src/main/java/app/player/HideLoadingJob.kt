/*
 * After a 900 ms pause, hides the activity's loading view by setting it to GONE.
 */
package app.player

import android.view.View
import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.delay

private suspend fun hideLoadingJob(activity: PlayerActivity) {
    delay(900)
    activity.binding.loadingView.visibility = View.GONE
}
