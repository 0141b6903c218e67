/*
 * Loads one page of live rooms for a sub-area, sorted by "online". A response is ignored if its
 * token no longer matches requestToken. New rooms are deduplicated by room id before going to the
 * adapter, and then page advances. The finally block always clears loading, but it stops the
 * refresh spinner only for the current request.
 */
package app.live.ui

import android.os.SystemClock
import app.feed.LiveApi
import app.focus.ToastUtils
import logging.AppLog
import java.util.concurrent.CancellationException

internal suspend fun LiveAreaDetailFragment.loadLiveAreaDetails(
    token: Int,
    startedAtMs: Long,
    isRefresh: Boolean,
) {
    try {
        // runCatching also catches coroutine cancellation, so onFailure rethrows it to keep
        // cancellation working.
        runCatching {
            val pageSize = 30
            val items = LiveApi.fetchAreaDetails(
                parentAreaId = parentId,
                areaId = areaId,
                page = page,
                pageSize = pageSize,
                sortType = "online",
            )
            // This exits only the lambda, so finally still runs, while page stays unchanged for
            // stale results.
            if (token != requestToken) return@runCatching

            // A short page, such as 12 of 30, means no further pages exist.
            if (items.isEmpty() || items.size < pageSize) ended = true
            // Items whose roomId add rejects are dropped, since those rooms were already loaded
            // earlier.
            val deduped = items.filter { loadedIds.add(it.roomId) }
            if (deduped.isNotEmpty()) {
                // The first page replaces the list, and later pages append to it.
                if (page == 1) adapter.replaceItems(deduped) else adapter.appendItems(deduped)
            }
            binding?.recycler?.post { updateChrome() }
            LiveRoomListFragment.restoreFocus(this@loadLiveAreaDetails)
            LiveRoomListFragment.focusFirstItem(this@loadLiveAreaDetails)
            // The page advances even when every fetched item was a duplicate.
            page++
            val costMs = SystemClock.uptimeMillis() - startedAtMs
            AppLog.info(
                "LiveAreaDetail",
                "load ok pid=$parentId aid=$areaId page=${page - 1} add=${deduped.size} total=${adapter.items.size} cost=${costMs}ms",
            )
        }.onFailure { ex ->
            if (ex is CancellationException) throw ex
            AppLog.error("LiveAreaDetail", "load failed pid=$parentId aid=$areaId page=$page", ex)
            context?.let { ToastUtils.showShortToast(it, "加载失败，可查看 Logcat(标签 BLBL)") }
        }
    } finally {
        // A newer request owns the spinner, so a stale one leaves it alone.
        if (isRefresh && token == requestToken) binding?.refreshLayout?.isRefreshing = false
        loading = false
    }
}
