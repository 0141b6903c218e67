/*
 * Runs the rank-range and rank-list fetches at the same time on the IO dispatcher and returns both
 * results as a pair.
 */
package app.card

import app.model.VideoTag
import blbl.cat3399.core.model.VideoCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.fetchCombinedRank(day: String, fromRid: Long?, toRid: Long?): Pair<List<VideoTag>, List<VideoCard>> {
    val rangeDeferred = async(Dispatchers.IO) { fetchRankRange(day, fromRid, toRid) }
    val listDeferred = async(Dispatchers.IO) { fetchRankList(day, fromRid) }
    // Both tasks start before either await, so they overlap. Each helper already turns a failure
    // into an empty list.
    val rangeResult = rangeDeferred.await()
    val listResult = listDeferred.await()
    return Pair(rangeResult, listResult)
}
