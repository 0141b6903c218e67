/*
 * Loads one page of tag detail cards into the adapter and drops results whose requestId no longer
 * matches currentRequestId. For DYNAMIC_TAG, a first page that fails with -404 or returns empty
 * while the list is empty goes to tryFallbackLoad. Cards are de-duplicated by seenKeys, and
 * finishLoad runs on every exit.
 */
package app.tagdetail.coroutines

import android.os.SystemClock
import app.feed.BiliApiException
import app.feed.HasMorePage
import app.focus.ToastUtils
import blbl.cat3399.feature.tag.TagDetailActivity
import java.util.concurrent.CancellationException
import app.card.CardFilter
import logging.AppLog

internal suspend fun TagDetailActivity.loadTagDetail(
    page: Int,
    requestId: Int,
    forceRefresh: Boolean,
    startTimeMillis: Long,
) {
    try {
        val g: HasMorePage =
            when (source) {
                SettingsEntry.DYNAMIC_TAG ->
                    try {
                        fetchDynamicTagPage(page)
                    } catch (e: Throwable) {
                        // A 404 on the first page with nothing shown yet may still be served by the fallback.
                        val fallbackAllowed =
                            page == 1 &&
                                adapter.items.isEmpty() &&
                                (e as? BiliApiException)?.code == -404
                        // If the fallback returns true this load ends here; otherwise the original
                        // error is rethrown to the outer catch.
                        if (fallbackAllowed && tryFallbackLoad(requestId, forceRefresh, startTimeMillis, "api_error")) {
                            return
                        }
                        throw e
                    }
                SettingsEntry.NEW_DYNAMIC -> fetchNewDynamicPage(page)
            }

        // A newer request has started; drop this result.
        if (requestId != currentRequestId) return

        if (source == SettingsEntry.DYNAMIC_TAG && page == 1 && g.items.isEmpty() && adapter.items.isEmpty()) {
            if (tryFallbackLoad(requestId, forceRefresh, startTimeMillis, "empty")) {
                return
            }
        }

        // seenKeys holds stable keys of cards already added, and each kept card's key is recorded
        // so later pages skip repeats.
        val filtered = CardFilter.filterDistinctCards(g.items, seenKeys)
        filtered.forEach { seenKeys.add(it.stableKey()) }

        if (forceRefresh) {
            adapter.replaceItems(filtered)
        } else {
            adapter.appendItems(filtered)
        }
        onItemsChanged()

        // endReached is only ever set here; an empty page ends paging even when hasMore is true.
        if (!(g.hasMore && g.items.isNotEmpty())) {
            endReached = true
        }

        pageIndex += 1

        val cost = SystemClock.uptimeMillis() - startTimeMillis
        AppLog.info(
            "TagDetail",
            "load ok src=${source} rid=${currentRid()} tagId=${currentTagId()} add=${filtered.size} total=${adapter.items.size} hasMore=${g.hasMore} cost=${cost}ms",
        )
    } catch (e: Throwable) {
        // Cancellation is rethrown without a toast; the finally block still runs finishLoad.
        if (e is CancellationException) throw e
        AppLog.error("TagDetail", "load failed rid=${currentRid()} tagId=${currentTagId()} page=$pageIndex", e)
        ToastUtils.showShortToast(this, "加载失败，可查看 Logcat(标签 BLBL)")
    } finally {
        finishLoad(requestId)
    }
}

private fun TagDetailActivity.finishLoad(requestId: Int) {
    // Only the current request stops the refresh spinner, while isLoading is cleared for any
    // request that finishes.
    if (requestId == currentRequestId) {
        binding.swipeRefresh.isRefreshing = false
    }
    isLoading = false
}
