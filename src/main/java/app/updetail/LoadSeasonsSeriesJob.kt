/*
 * Loads one page of seasons and series sections for the current mid and merges them into the
 * activity's shared state. The network call runs on the caller's context and JSON parsing runs on
 * Dispatchers.Default. Results are dropped whenever a newer request id has replaced this one. New
 * sections update seenIds, sections, nextPage and hasMoreSeasonsLoaded, and reach the section
 * adapter only in series-collection mode. Errors become a toast, and loadingMore is cleared on
 * every exit.
 */
package app.updetail

import app.feed.ApiService
import app.feed.BiliApiException
import app.focus.ToastUtils
import logging.AppLog
import blbl.cat3399.feature.following.UpDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal class LoadSeasonsSeriesJob(
    private val activity: UpDetailActivity,
    private val page: Int,
    private val requestId: Int,
    private val replace: Boolean,
    private val seriesKey: String
) {
    suspend fun run() {
        try {
            val json = ApiService.fetchSeasonsSeries(pn = page, ps = 10, mid = activity.currentMid())
            // Results of a superseded request are dropped
            if (requestId != activity.currentRequestId) return
            // A missing code counts as success. Nonzero codes throw with message, then msg, then
            // fixed fallback text.
            val code = json.optInt("code", 0)
            if (code != 0) {
                val msg = json.optString("message", json.optString("msg", ""))
                throw BiliApiException(code, if (msg.isBlank()) "\u52a0\u8f7d\u5931\u8d25" else msg)
            }
            val parsed = withContext(Dispatchers.Default) {
                UpDetailJsonParsers.parseSeasons(json, seriesKey)
            }
            // Checked again because the parse step suspends, and a newer request may start
            // meanwhile.
            if (requestId != activity.currentRequestId) return
            // With a positive count, page 3 of count 3 gives true and page 2 gives false. Without
            // one, the value is true only when the page had no items.
            activity.hasMoreSeasonsLoaded = if (parsed.count > 0) page >= parsed.count else parsed.items.isEmpty()
            activity.nextPage = page + 1

            val added = ArrayList<UpDetailSection>(parsed.items.size)
            parsed.items.forEach { section ->
                val id = section.stableId()
                // seenIds persists across pages, so a section already loaded is skipped
                // everywhere.
                if (activity.seenIds.add(id)) {
                    activity.sections.add(section)
                    added.add(section)
                    activity.addSection(section)
                }
            }

            if (activity.collectionMode == CollectionMode.COLLECTION_SERIES) {
                val adapter = activity.sectionAdapter
                if (replace) {
                    adapter.setSections(activity.sections)
                } else if (added.isNotEmpty()) {
                    // For example, 10 shown plus 3 added gives notifyItemRangeInserted(10, 3).
                    val start = adapter.sections.size
                    adapter.sections.addAll(added)
                    adapter.notifyItemRangeInserted(start, added.size)
                }
            }
            activity.binding.recyclerView.post { activity.onSectionsChanged() }
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            AppLog.error("UpDetail", "loadSeasonsSeries failed mid=${activity.currentMid()} page=$page", t)
            val msg = (t as? BiliApiException)?.apiMessage?.trim().orEmpty()
                .ifBlank { t.message.orEmpty() }
                .ifBlank { "\u52a0\u8f7d\u5931\u8d25" }
            ToastUtils.showShortToast(activity, msg)
        } finally {
            // Only the current request may stop the spinner, so a stale job cannot hide a newer
            // one's spinner.
            if (requestId == activity.currentRequestId) {
                activity.binding.refresh.isRefreshing = false
            }
            activity.loadingMore = false
        }
    }
}
