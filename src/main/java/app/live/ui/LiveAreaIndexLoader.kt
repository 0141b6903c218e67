/*
 * Fetches the area groups and keeps the areas of the group whose id matches parentAreaId. It then
 * replaces the adapter contents with them. Responses whose token differs from requestCount are
 * dropped.
 */
package app.live.ui

import app.feed.LiveApi
import app.focus.ToastUtils
import logging.AppLog
import java.util.concurrent.CancellationException

internal suspend fun LiveAreaIndexFragment.loadLiveAreaIndex(
    forceRefresh: Boolean,
    token: Int,
) {
    try {
        val groups = LiveApi.fetchAreaGroups(forceRefresh = forceRefresh)
        // A stale result returns here, and finally then also skips the spinner.
        if (token != requestCount) return
        val areas = groups
            .firstOrNull { it.id == parentAreaId.value }
            ?.areas
            .orEmpty()
            .filter { it.id > 0 && !it.title.isBlank() }
        adapter.items.clear()
        adapter.items.addAll(areas)
        adapter.notifyDataSetChanged()
        binding?.recycler?.post { updateChrome() }
    } catch (t: Throwable) {
        // Cancellation is rethrown rather than logged or toasted.
        if (t is CancellationException) throw t
        AppLog.error("LiveAreaIndex", "load failed pid=$parentAreaId title=$parentTitle", t)
        context?.let { ToastUtils.showShortToast(it, "加载失败，可查看 Logcat(标签 BLBL)") }
    } finally {
        if (token == requestCount) binding?.swipeRefresh?.isRefreshing = false
    }
}
