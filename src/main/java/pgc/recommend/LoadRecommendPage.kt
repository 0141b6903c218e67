/*
 * Fetches one page of recommendations into the fragment's adapter, using the first-page or
 * next-page call depending on loadKind(), and drops results from superseded requests. New items
 * are deduplicated by seasonId before they reach the adapter; focus and the empty state are then
 * updated.
 */
package pgc.recommend

import app.feed.BiliApi
import app.focus.ToastUtils
import logging.AppLog
import java.util.concurrent.CancellationException

suspend fun RecommendFragment.loadRecommendPage(requestId: Int, refresh: Boolean) {
    try {
        val page = if (loadKind() == 1) {
            BiliApi.fetchFirstPage(cursor, 8130300)
        } else {
            BiliApi.fetchNextPage(cursor, 8130300)
        }
        // A newer request has started; drop this stale result
        if (requestId != requestCounter) return
        cursor = page.nextCursor
        pageToken = page.pageToken
        val newItems = ArrayList<Any>()
        // An item is kept only when seenIds.add returns true, so an id already shown on an earlier
        // page is skipped.
        page.items.forEach { if (seenIds.add(it.seasonId)) newItems += it }
        if (refresh) adapter.replaceItems(newItems) else adapter.appendItems(newItems)
        binding?.let { b ->
            b.recycler.post(FocusRestoreTask(this, b, refresh))
        }
        updateEmptyState()
    } catch (t: Throwable) {
        // Rethrown so coroutine cancellation propagates instead of being logged and toasted as a
        // failure.
        if (t is CancellationException) throw t
        AppLog.error("PgcRecommend", "load failed kind=${loadKind()} cursor=$cursor", t)
        context?.let {
            ToastUtils.showShortToast(it, "加载失败，可查看 Logcat(标签 BLBL)")
        }
    } finally {
        // Only the current request stops the refresh spinner, but isLoading is cleared even for a
        // stale one.
        if (requestId == requestCounter) binding?.swipeRefresh?.isRefreshing = false
        isLoading = false
    }
}
