/*
 * Fetches three optional values for a video on the IO dispatcher. Each non-null value is written
 * to isLiked, coinRemaining or isFavorite on the activity, but only while the request is still
 * current and no related job is active. One applyTrackSettings call then applies all changes
 * together, and the finally block clears playPauseButton for the matching request.
 */
package app.player

import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ApplyTrackSettingsTask(
    private val requestId: Int,
    private val activity: PlayerActivity,
    private val bvid: String,
    private val cid: Long?,
    private val enabled: Boolean,
    private val level: Int,
    private val secondary: Boolean,
) {
    suspend fun run() {
        try {
            val (liveEnabled, qualityHint, hasNext) =
                withContext(Dispatchers.IO) {
                    FetchDetailTask(
                        bvid = bvid,
                        cid = cid,
                    ).run()
                }
            // A newer request, a different bvid, or an aid that differs from a given cid makes the
            // result stale, so it is discarded.
            if (requestId != activity.screenOrientation) return
            if (activity.bvid != bvid) return
            if (cid != null && activity.aid != cid) return
            var changed = false

            // Only apply fetched values if the user has not changed the setting meanwhile.
            liveEnabled
                ?.takeIf {
                    activity.seekDirectionSign?.isActive != true &&
                        activity.controlJob?.isActive != true &&
                        activity.isLiked == enabled
                }?.let {
                    activity.isLiked = it
                    changed = true
                }
            qualityHint
                ?.takeIf { activity.seekDirectionSign?.isActive != true && activity.btnCoin?.isActive != true && activity.coinRemaining == level }
                ?.let {
                    // Clamped to 0..2, so a fetched 5 is stored as 2 and -1 as 0.
                    activity.coinRemaining = it.coerceIn(0, 2)
                    changed = true
                }
            hasNext
                ?.takeIf {
                    activity.seekDirectionSign?.isActive != true &&
                        activity.paceJob?.isActive != true &&
                        activity.btnNext?.isActive != true &&
                        activity.isFavorite == secondary
                }?.let {
                    activity.isFavorite = it
                    changed = true
                }

            if (changed) {
                applyTrackSettings(activity)
            }
        } finally {
            // Runs after success, early return, exception or cancellation, but clears only while
            // requestId still matches, leaving a newer request alone.
            if (requestId == activity.screenOrientation) {
                activity.playPauseButton = null
            }
        }
    }
}
