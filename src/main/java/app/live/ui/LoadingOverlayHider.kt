/*
 * Hides subtitleText after two seconds, but a cancellation during the wait leaves it visible.
 */
package app.live.ui

import android.view.View
import blbl.cat3399.feature.live.LivePlayerActivity
import kotlinx.coroutines.delay

internal suspend fun LivePlayerActivity.hideLoadingOverlay() {
    delay(2_000)
    binding.subtitleText.visibility = View.GONE
}
