package app.live.ui

import android.os.SystemClock
import app.focus.ToastUtils
import app.loader.PagedResult
import app.model.LiveAreaDetailItem
import blbl.cat3399.feature.live.LivePlayerActivity
import kotlinx.coroutines.CoroutineScope
import logging.AppLog
import app.dynamic.ActionTask
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation

// The coroutine blocks that the live screens launch (launch(scope, null, Block(args, null), 3));
// each runs the suspend function of the file named after it.

/** The receiver of loadLiveAreaDetails: the room list of one area. */
internal typealias LiveAreaDetailFragment = LiveRoomListFragment

/** The receiver of loadLiveAreaIndex: the sub-area grid of one parent area. */
internal typealias LiveAreaIndexFragment = FeedFragment

internal class LiveAreaIndexLoader(
    private val forceRefresh: Boolean,
    private val token: Int,
    private val fragment: FeedFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.loadLiveAreaIndex(forceRefresh, token)
}

internal class LiveAreaDetailLoader(
    private val fragment: LiveRoomListFragment,
    private val token: Int,
    private val startedAtMs: Long,
    private val isRefresh: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.loadLiveAreaDetails(token, startedAtMs, isRefresh)
}

internal class LivePlayerReloadTask(
    private val activity: LivePlayerActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.reloadLivePlayer()
}

internal class LivePlayerRefreshTask(
    private val activity: LivePlayerActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.refreshLivePlayer()
}

/** After a line failover: plays the line that the new line state names. */
internal class LiveLoadTask(
    private val activity: LivePlayerActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            activity.restartLivePlayer()
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            AppLog.error("LivePlayer", "line load failed roomId=${activity.roomId}", t)
            ToastUtils.showShortToast(activity, "播放失败：${t.message}")
        }
    }
}

/**
 * One page of the recommended or followed rooms: fetched through FollowPageLoader and merged by
 * PageMerger (new rooms only) in the grid's loader; the rooms go into the adapter and ActionTask
 * kind 5 then places focus. Stale generations are dropped by the loader.
 */
internal class LoadPageJob(
    private val fragment: LiveGridFragment,
    private val refresh: Boolean,
    private val page: Int,
    private val startedAtMs: Long,
    private val generation: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val loader = fragment.loadTracker as app.loader.ResourceLoader<Any?, Any?>
        val merge = PageMerger(fragment, 0) as (Any?, Any?) -> PagedResult<Any?>
        try {
            val result = loader.load(refresh, { p -> FollowPageLoader(fragment).loadPage((p as Number).toInt()) }, merge).toLoadResult() ?: return
            for (room in result.items) fragment.loadedKeys.add((room as LiveAreaDetailItem).roomId)
            val adapter = fragment.adapter ?: return
            if (result.replace) adapter.replaceItems(result.items) else adapter.appendItems(result.items)
            AppLog.info("LiveGrid", "load ok src=${fragment.getSourceName()} page=$page add=${result.items.size} cost=${SystemClock.uptimeMillis() - startedAtMs}ms")
            val binding = fragment.binding ?: return
            binding.recycler.post(ActionTask(fragment, binding, result, binding, 5))
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            AppLog.error("LiveGrid", "load failed src=${fragment.getSourceName()} page=$page", t)
            fragment.context?.let { ToastUtils.showShortToast(it, "加载失败，可查看 Logcat(标签 BLBL)") }
        } finally {
            if (fragment.loadTracker.state.generation == generation) fragment.binding?.swipeRefresh?.isRefreshing = false
        }
    }
}
