/*
 * Runs one load through host.loader, using RefreshBlock to fetch and SearchCollector to transform,
 * and applies the outcome to the host's list. A replace result swaps the adapter contents;
 * otherwise new items are appended. Focus restoration is then posted to the recycler and
 * host.createRequest runs. Failures are logged with the season type and shown as a toast. The
 * refresh indicator is stopped only by the request whose id matches the loader's current
 * generation.
 */
package app.bangumi.detail

import app.focus.ToastUtils
import logging.AppLog
import pgc.recommend.FocusRestoreTask
import java.util.concurrent.CancellationException

class RefreshLoader(
    private val host: NativeLibFiles,
    private val refreshing: Boolean,
    private val requestId: Long,
) {
    suspend operator fun invoke() {
            try {
                // A refreshing load passes force so the loader does not skip it.
                val loadResult = host.loader.load(
                    force = refreshing,
                    fetch = RefreshBlock(host, null),
                    transform = SearchCollector
                )
                (loadResult.toLoadResult())?.let { result ->
                    if (result.replace) {
                        host.adapter.replaceItems(result.items)
                    } else if (result.items.isNotEmpty()) {
                        // A non-replace result with no items leaves the list untouched, while a
                        // replace result with no items clears it.
                        host.adapter.appendItems(result.items)
                    }
                    host.binding?.let { binding ->
                        binding.recycler.post(
                            FocusRestoreTask(host, binding, refreshing, binding, 1)
                        )
                    }
                    // Runs only when toLoadResult produced a result, after the adapter has been
                    // updated.
                    host.createRequest()
                }
            } catch (t: Throwable) {
                // Cancellation is rethrown rather than logged, so a cancelled load shows no toast.
                if (t is CancellationException) throw t
                AppLog.error(
                    "MyBangumi",
                    "load failed type=${host.seasonType.value}",
                    t
                )
                host.context?.let {
                    ToastUtils.showShortToast(it, "加载失败，可查看 Logcat(标签 BLBL)")
                }
            } finally {
                // Only the latest request may end the refresh indicator
                if (host.loader.state.generation == requestId) {
                    host.binding?.swipeRefresh?.setRefreshing(false)
                }
            }
    }
}
