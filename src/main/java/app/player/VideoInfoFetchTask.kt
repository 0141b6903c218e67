/*
 * Starts three fetches for bvid and cid as async children of the caller's scope so they can run
 * concurrently. It then awaits them in order and returns their results as a Triple.
 */
package app.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class VideoInfoFetchTask(
    private val bvid: String,
    private val cid: Long?,
) {
    suspend fun run(scope: CoroutineScope): Triple<Boolean?, Int?, Boolean?> {
        val liveDeferred = scope.async { FetchFlagJob(bvid = bvid, cid = cid) }
        val qualityDeferred = scope.async { FetchIntJob(bvid = bvid, cid = cid) }
        val pugvDeferred = scope.async { FetchBoolJob(bvid = bvid, cid = cid) }
        return Triple(liveDeferred.await(), qualityDeferred.await(), pugvDeferred.await())
    }
}
