package app.card

import blbl.cat3399.core.model.VideoCard
import android.os.SystemClock
import app.feed.BiliApi
import app.focus.ToastUtils
import logging.AppLog
import blbl.cat3399.feature.video.RegionDetailActivity
import java.util.concurrent.CancellationException

/**
 * Results are discarded once loadGeneration no longer matches the generation this load started
 * with.
 */
internal suspend fun RegionDetailActivity.loadNextPage(generation: Int, isInitialLoad: Boolean, requestStartedAtMs: Long) {
    try {
        var page = nextPage
        var loaded: Pair<List<VideoCard>, Boolean>
        // Keep fetching while a page yields only already-shown cards but more pages remain.
        while (true) {
        val res = BiliApi.fetchRegionPage(regionId(), page, 24)
        if (generation != loadGeneration) return
        val batch = res.items
        val apiHasMore = res.hasMore
            val filteredCards = CardFilter.filterDistinctCards(batch, loadedKeys)
        page += 1
            // Leave the loop on new cards, no more pages, or an empty batch, so empty pages cannot
            // repeat it forever.
            if (filteredCards.isNotEmpty() || !apiHasMore || batch.isEmpty()) {
                loaded = Pair(filteredCards, apiHasMore)
                break
            }
        }
        val filteredCards = loaded.first
        val hasMore = loaded.second
        if (generation != loadGeneration) return
        // Shown keys are recorded so later pages filter out these cards.
        filteredCards.forEach { loadedKeys.add(it.stableKey()) }
        if (isInitialLoad) adapter.replaceItems(filteredCards) else adapter.appendItems(filteredCards)
        onPageLoaded()
        endReached = !hasMore
        // nextPage skips past any pages that held only duplicates.
        nextPage = page
        val costMs = SystemClock.uptimeMillis() - requestStartedAtMs
        AppLog.info(
            "RegionDetail",
            "load ok rid=${regionId()} add=${filteredCards.size} total=${adapter.items.size} cost=${costMs}ms",
        )
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine still cancels.
        if (e is CancellationException) throw e
        AppLog.error("RegionDetail", "load failed rid=${regionId()} page=${nextPage}", e)
        ToastUtils.showShortToast(this, "加载失败，可查看 Logcat(标签 BLBL)")
    } finally {
        // Only the current load clears the refresh indicator, but isLoading is always reset.
        if (generation == loadGeneration) binding.swipeRefresh.isRefreshing = false
        isLoading = false
    }
}
