package app.card

import blbl.cat3399.feature.video.VideoDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ApplyResultsTask(
    private val generation: Int,
    private val activity: VideoDetailActivity,
    private val key: String,
    private val id: Long?,
    private val paused: Boolean,
    private val quality: Int,
    private val forced: Boolean,
) {
    suspend fun run() {
        try {
            val result = withContext(Dispatchers.IO) {
                FetchAllTask(key, id).run()
            }
            val nextLike = result.first
            val nextCoin = result.second
            val nextFavorite = result.third
            // Drop results that belong to an outdated request
            if (generation != activity.B0) return
            var changed = false
            // A different key or id also drops the results; a null id skips the id check.
            if (activity.T != key) return
            if (id != null && activity.V != id) return
            // Each value is only applied when no pending job touches it and the local state is unchanged
            if (nextLike != null &&
                activity.z0?.a() != true &&
                activity.v0?.a() != true &&
                activity.s0 == paused
            ) {
                activity.s0 = nextLike
                changed = true
            }
            if (nextCoin != null &&
                activity.z0?.a() != true &&
                activity.w0?.a() != true &&
                activity.t0 == quality
            ) {
                // The count is clamped to 0..2, so 5 becomes 2 and -1 becomes 0.
                activity.t0 = nextCoin.coerceIn(0, 2)
                changed = true
            }
            // The favorite uses the inverse test to return early, but still publishes earlier
            // changes first.
            if (nextFavorite == null ||
                activity.z0?.a() == true ||
                activity.x0?.a() == true ||
                activity.y0?.a() == true ||
                activity.u0 != forced
            ) {
                if (changed) {
                    VideoDetailActivity.w(activity)
                }
                return
            }
            activity.u0 = nextFavorite
            changed = true
            if (changed) {
                VideoDetailActivity.w(activity)
            }
        } finally {
            // Only the current generation clears A0, so a stale run cannot clear a newer run's
            // handle.
            if (generation == activity.B0) {
                activity.A0 = null
            }
        }
    }
}
