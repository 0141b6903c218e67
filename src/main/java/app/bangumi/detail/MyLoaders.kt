/*
 * Coroutine blocks for the "my" section: pages of watch history, favourite folders, watch-later
 * and liked videos, a season follow toggle, and history pages as a playlist source. Each list
 * block writes into its fragment's adapter only while its generation is still the fragment's
 * current one, so a newer load wins. Focus and pager work is posted to the recycler, to run after
 * the adapter change. Errors go through failed, and the finally blocks clear the spinner only for
 * the current generation.
 */
package app.bangumi.detail

import android.os.SystemClock
import app.card.CardFilter
import app.feed.ApiService
import app.feed.BiliApi
import app.feed.HistoryCursor
import app.feed.HistoryPage
import app.focus.ToastUtils
import app.loader.PagedResult
import app.loader.ResourceLoader
import app.model.FolderItem
import app.player.VideoCardPlaylistPage
import blbl.cat3399.core.model.VideoCard
import blbl.cat3399.feature.my.BangumiDetailActivity
import kotlinx.coroutines.CoroutineScope
import logging.AppLog
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation

// The coroutine blocks the "my" lists launch (launch(scope, null, Block(args, null), 3)).

private fun failed(fragment: androidx.fragment.app.Fragment, tag: String, t: Throwable) {
    // Cancellation is rethrown so that a cancelled load ends quietly, without a log entry or a
    // failure toast.
    if (t is CancellationException) throw t
    AppLog.error(tag, "load failed", t)
    fragment.context?.let { ToastUtils.showShortToast(it, "加载失败，可查看 Logcat(标签 BLBL)") }
}

/** One page of the watch history (from the loader's cursor); cards already shown are dropped. */
class SearchState(
    private val fragment: HistoryFragment,
    private val refresh: Boolean,
    private val generation: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The loader is cast to Any? types, so the fetch and the transform take untyped cursors and
     * pages.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val loader = fragment.pagingState as ResourceLoader<Any?, Any?>
        try {
            // Each page drops cards whose keys are already in seenKeys, and a null cursor marks
            // the last page.
            val result = loader.load(refresh, { cursor -> BiliApi.fetchHistory(cursor as HistoryCursor?) }) { _, page ->
                val p = page as HistoryPage
                PagedResult<Any?>(CardFilter.filterDistinctCards(p.items, fragment.seenKeys), p.cursor, p.cursor == null)
            }.toLoadResult() ?: return
            // The keys are recorded after filtering, so a card repeated on a later page is dropped
            // there.
            for (card in result.items) fragment.seenKeys.add((card as VideoCard).stableKey())
            val cards = result.items as List<VideoCard>
            if (result.replace) fragment.adapter.replaceItems(cards) else fragment.adapter.appendItems(cards)
            // This runs on a later pass of the main loop, after the cards are in the adapter.
            fragment.binding?.recycler?.post {
                fragment.tryRestoreFocus()
                fragment.scrollPager?.refresh()
            }
        } catch (t: Throwable) {
            failed(fragment, "MyHistory", t)
        } finally {
            // Only the load whose generation still matches the loader's clears the refresh flags,
            // so a replaced load cannot stop a newer one's spinner.
            if (loader.state.generation == generation) {
                fragment.refreshing = false
                fragment.binding?.swipeRefresh?.isRefreshing = false
            }
        }
    }
}

/** The history as a player playlist source: the page after cursor. */
class SourceListAdapter(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (Any?) -> VideoCardPlaylistPage {
    override suspend fun invoke(cursor: Any?): VideoCardPlaylistPage {
        val page = BiliApi.fetchHistory(cursor as HistoryCursor?)
        // The third value is cursor != null; the fourth also needs items. For example, an empty
        // page with a cursor gives true and false.
        return VideoCardPlaylistPage(page.items, page.cursor, page.cursor != null, page.cursor != null && page.items.isNotEmpty())
    }
}

/** The user's favourite folders (generation gen; a newer load drops this one). */
class FavListLoader(
    private val gen: Int,
    private val fragment: FavListFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val folders = BiliApi.listFavFolders(null, null).map { FolderItem(it.mediaId, it.title, it.mediaCount, "") }
            // A later load has raised loadGeneration, so this stale result is dropped.
            if (gen != fragment.loadGeneration) return
            fragment.adapter.replaceItems(folders)
            fragment.binding?.recycler?.post {
                fragment.scrollToPendingIndex()
                fragment.tryRestoreFocus()
            }
        } catch (t: Throwable) {
            failed(fragment, "MyFav", t)
        } finally {
            if (gen == fragment.loadGeneration) fragment.binding?.swipeRefresh?.isRefreshing = false
        }
    }
}

/** The watch-later list (one request holds it all). */
class LoadPageJob(
    private val gen: Int,
    private val fragment: VideoListFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The start time gives the cost figure in the success log.
        val started = SystemClock.uptimeMillis()
        try {
            val cards = ApiService.watchLater()
            if (gen != fragment.loadGeneration) return
            fragment.adapter.replaceItems(cards)
            AppLog.info("MyToView", "load ok count=${cards.size} cost=${SystemClock.uptimeMillis() - started}ms")
            fragment.binding?.recycler?.post {
                fragment.tryFocusContent()
                fragment.paginator?.refresh()
            }
        } catch (t: Throwable) {
            failed(fragment, "MyToView", t)
        } finally {
            if (gen == fragment.loadGeneration) {
                fragment.manualRefresh = false
                fragment.binding?.swipeRefresh?.isRefreshing = false
            }
        }
    }
}

/**
 * Follows or unfollows (following = the current state) the season of the detail page; the new
 * state and the server's toast are shown.
 */
class FollowSeasonTask(
    private val following: Boolean,
    private val activity: BangumiDetailActivity,
    private val seasonId: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The request asks for the opposite of the current state, and the local state flips
            // only if the call returns.
            val result = BiliApi.followSeason(seasonId, !following)
            activity.following = !following
            activity.headerAdapter.refreshHeader()
            // The server's toast wins when present. Otherwise, for example, following = true on a
            // drama gives "已取消追剧".
            val done = if (activity.isDrama()) (if (following) "已取消追剧" else "已追剧") else (if (following) "已取消追番" else "已追番")
            ToastUtils.showShortToast(activity, result.toast ?: done)
        } catch (t: Throwable) {
            // There is no finally here, so the task changes no other state on failure.
            if (t is CancellationException) throw t
            AppLog.error("BangumiDetail", "follow failed seasonId=$seasonId", t)
            ToastUtils.showShortToast(activity, "操作失败：${t.message}")
        }
    }
}

/** The videos the user liked (load generation gen; a newer load drops this one). */
class ClearCacheTask(
    private val gen: Int,
    private val fragment: GridListFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // One request of up to 50 liked videos (ps), read from the "list" array.
            val cards = app.feed.ApiService.cards(app.feed.ApiClient.data("/space/likes", mapOf("ps" to 50)).optJSONArray("list"))
            if (gen != fragment.loadId) return
            fragment.adapter.replaceItems(cards)
            fragment.binding?.recycler?.post(LikeLoadRunnable(fragment, 0))
        } catch (t: Throwable) {
            failed(fragment, "MyLike", t)
        } finally {
            // The generation guard works as in the other loaders, keeping a superseded load away
            // from the spinner.
            if (gen == fragment.loadId) fragment.binding?.swipeRefresh?.isRefreshing = false
        }
    }
}
