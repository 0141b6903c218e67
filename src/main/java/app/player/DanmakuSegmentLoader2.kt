/*
 * Fetches danmaku segments for a video one at a time, filters each through the activity's
 * toastHelper when it is set, sorts the survivors with DanmakuComparator and records them by
 * segment index. The requested indices, the indices that loaded and the per-segment lists then go
 * to DanmakuSegmentLoader on the main thread, tagged with the request id.
 */
package app.player

import danmakudata.DanmakuItem
import logging.AppLog
import android.os.SystemClock
import app.feed.ApiService
import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun danmakuSegmentLoader2(
    activity: PlayerActivity,
    indices: List<Int>,
    logEnabled: Boolean,
    positionMs: Long,
    cid: Long,
    requestId: Int,
) {
    val filter = activity.toastHelper
    // The map keeps segments in load order, and kept lists each index that produced a list, even
    // an empty one.
    val filtered = LinkedHashMap<Int, List<DanmakuItem>>()
    val kept = ArrayList<Int>(indices.size)
    try {
        for (segIndex in indices) {
            // A monotonic clock keeps cost valid across wall-clock changes; cost only feeds the
            // log lines.
            val t0 = SystemClock.elapsedRealtime()
            // Any fetch failure other than cancellation skips only this segment; it stays out of kept,
            // while later segments still load.
            val items = runCatching { ApiService.fetchDanmakuSegment(cid, segIndex) }
                .onFailure { if (it is CancellationException) throw it }
                .getOrNull()
            val cost = SystemClock.elapsedRealtime() - t0
            if (items == null) {
                if (logEnabled) {
                    AppLog.debug(
                        "Player",
                        "danmaku seg=$segIndex fetch failed cost=${cost}ms",
                    )
                }
                continue
            }
            val rawCount = items.size
            val out = if (filter == null) items else items.filter { filter.accept(it) }
            // Lists of zero or one item skip sorting.
            val sorted = if (out.size <= 1) out else out.sortedWith(DanmakuComparator)
            val keptCount = sorted.size
            if (logEnabled) {
                // -1 marks an empty list in the logged range, e.g. range=-1..-1ms.
                val first = sorted.firstOrNull()?.timeMs ?: -1
                val last = sorted.lastOrNull()?.timeMs ?: -1
                AppLog.debug(
                    "Player",
                    "danmaku seg=$segIndex items=$rawCount kept=$keptCount range=$first..${last}ms pos=${positionMs}ms cost=${cost}ms",
                )
            }
            // The segment had items, but the filter rejected every one.
            if (rawCount > 0 && keptCount == 0 && logEnabled) {
                AppLog.debug("Player", "danmaku seg=$segIndex filteredAll (shield)")
            }
            filtered[segIndex] = sorted
            // A segment that was filtered down to nothing is still stored and kept, as an empty
            // list.
            kept.add(segIndex)
        }
    } finally {
        // Hand the collected segments over on the main thread, even when loading failed or was cancelled.
        withContext(NonCancellable + Dispatchers.Main) {
            DanmakuSegmentLoader(requestId, activity, cid, indices, kept, filtered, logEnabled, positionMs)
        }
    }
}
