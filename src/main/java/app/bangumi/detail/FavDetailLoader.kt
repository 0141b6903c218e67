/*
 * Loads the next page of a favorites folder into the host fragment and keeps the fragment's paging
 * state in step. It fetches pages of 20 starting at host.nextPage and filters each against
 * host.seenKeys. It moves past pages that yield nothing new until one does or the folder ends. The
 * sortKey is compared with host.reloadGeneration after each fetch, so results from a superseded
 * reload are discarded. Errors are logged and shown as a toast, and host.loading is always cleared
 * at the end.
 */
package app.bangumi.detail

import app.card.CardFilter
import app.feed.BiliApi
import app.focus.ToastUtils
import logging.AppLog
import blbl.cat3399.core.model.VideoCard
import app.ui.LayoutPassListener
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class FavDetailLoader(
    private val host: FavFolderDetailFragment,
    private val sortKey: Int,
    private val refreshing: Boolean,
) : suspend (CoroutineScope) -> Unit {
    /** The launch block form FavFolderDetailFragment starts (completion is the coroutine's own). */
    constructor(host: FavFolderDetailFragment, sortKey: Int, refreshing: Boolean, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(host, sortKey, refreshing)

    /**
     * The scope is ignored; the work runs in the no-argument invoke.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
            try {
                var currentPage = host.nextPage
                var result: Pair<List<VideoCard>, Boolean>? = null
                // Keep fetching while a page only has already seen cards and more pages follow
                while (true) {
                    val page = BiliApi.fetchPage(currentPage, 20, host.getMediaId())
                    // Returning here still runs the finally block, so loading is cleared even for
                    // a stale load.
                    if (sortKey != host.reloadGeneration) {
                        return
                    }
                    val fresh = CardFilter.filterDistinctCards(page.items, host.seenKeys)
                    // Advanced before the check, so nextPage ends one past the page that was used;
                    // for example, if page 3 is all duplicates and page 4 has new cards, nextPage
                    // becomes 5.
                    currentPage++
                    if (fresh.isNotEmpty() || !page.hasMore) {
                        result = Pair(fresh, page.hasMore)
                    }
                    if (result != null) break
                }
                // Non-null here, because the loop only breaks after result is set.
                val (fresh, hasMore) = result!!
                if (sortKey == host.reloadGeneration) {
                    // Recording keys lets later pages drop these cards.
                    for (card in fresh) {
                        host.seenKeys.add(card.stableKey())
                    }
                    if (refreshing == true) {
                        host.adapter.replaceItems(fresh)
                    } else {
                        host.adapter.appendItems(fresh)
                    }
                    FavFolderDetailFragment.preloadInitialPage(host)
                    host.binding?.recycler?.post(LayoutPassListener(host, 12))
                    host.endReached = !hasMore
                    host.nextPage = currentPage
                }
            } catch (t: Throwable) {
                // Cancellation is rethrown so it propagates instead of being reported as a load
                // failure.
                if (t is CancellationException) throw t
                AppLog.error(
                    "MyFavDetail",
                    "load failed mediaId=${host.getMediaId()}",
                    t
                )
                host.context?.let {
                    ToastUtils.showShortToast(it, "加载失败，可查看 Logcat(标签 BLBL)")
                }
            } finally {
                if (sortKey == host.reloadGeneration) {
                    host.binding?.swipeRefresh?.setRefreshing(false)
                }
                host.loading = false
            }
    }
}
