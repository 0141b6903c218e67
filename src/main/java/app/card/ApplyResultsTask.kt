/*
 * Fetches three values off the main thread and writes them into a VideoDetailActivity's like, coin
 * and favorite state while the request is still current. The results come from FetchAllTask on
 * Dispatchers.IO. The generation number, the bvid key and, when given, the aid must all still
 * match the activity. Each field is overwritten only when its related jobs are inactive and the
 * field still equals the snapshot passed in (paused, quality, forced). Action buttons refresh once
 * if anything changed.
 */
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
            // The Triple positions follow ParallelFetchTask: status, then count, then flag result.
            val nextLike = result.first
            val nextCoin = result.second
            val nextFavorite = result.third
            // Drop results that belong to an outdated request
            if (generation != activity.stateGeneration) return
            var changed = false
            // A null id skips the aid check, so only the bvid must match.
            if (activity.currentBvid != key) return
            if (id != null && activity.currentAid != id) return
            // Each value is only applied when no pending job touches it and the local state is unchanged
            if (nextLike != null &&
                activity.tripleJob?.isActive != true &&
                activity.likeJob?.isActive != true &&
                activity.isLiked == paused
            ) {
                activity.isLiked = nextLike
                changed = true
            }
            if (nextCoin != null &&
                activity.tripleJob?.isActive != true &&
                activity.coinJob?.isActive != true &&
                activity.coinCount == quality
            ) {
                // Clamped to 0..2, so a fetched 5 stores 2 and a fetched -1 stores 0.
                activity.coinCount = nextCoin.coerceIn(0, 2)
                changed = true
            }
            if (nextFavorite == null ||
                activity.tripleJob?.isActive == true ||
                activity.favoriteJob?.isActive == true ||
                activity.favoriteSelectJob?.isActive == true ||
                activity.isFavorited != forced
            ) {
                // The favorite branch can bail out here, but like or coin changes made above must
                // still reach the buttons.
                if (changed) {
                    activity.updateActionButtons()
                }
                return
            }
            activity.isFavorited = nextFavorite
            changed = true
            if (changed) {
                activity.updateActionButtons()
            }
        } finally {
            // Only the current generation clears stateJob, so a stale run cannot clear a newer run's
            // handle.
            if (generation == activity.stateGeneration) {
                activity.stateJob = null
            }
        }
    }
}
