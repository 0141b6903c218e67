/*
 * Clears the cache off the main thread and reports the outcome. ClearCacheCoroutine wraps
 * clearCache as a block that can be launched. clearCache runs CacheClearJob on the IO dispatcher.
 * It then dismisses the dialog, shows a toast, sets the stored cache size to zero and re-renders
 * the settings list.
 */
package app.settings

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import logging.AppLog
import app.focus.ToastUtils
import app.ui.popup.ProgressDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

private suspend fun clearCache(
    dialog: ProgressDialog?,
    host: SettingsRenderer,
    seekStep: Int,
    onDone: EntryKind,
) {
    try {
        // Suspends until CacheClearJob finishes. Any exception skips the success steps and goes to
        // a catch branch, and every branch still dismisses the dialog.
        withContext(Dispatchers.IO, CacheClearJob(host, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        dialog?.dismiss()
        ToastUtils.showShortToast(host.context, "已清理缓存")
        // Set before render and refresh run, so anything they read from cacheInfo sees zero.
        host.cacheInfo.size = 0L
        SettingsRenderer.render(host.sourceList(), seekStep, false, onDone, 2)
        host.refresh(true)
    } catch (e: CancellationException) {
        dialog?.dismiss()
        ToastUtils.showShortToast(host.context, "已取消")
    } catch (e: Throwable) {
        AppLog.error("Settings", "clear cache failed: ${e.message}", e)
        dialog?.dismiss()
        ToastUtils.showLongToast(host.context, "清理失败")
    }
}

/**
 * The launchable block of "清理缓存" (CacheAction starts it in the activity's scope): runs
 * clearCache and then redraws row [key] at [position].
 */
class ClearCacheCoroutine(
    private val dialog: ProgressDialog?,
    private val host: SettingsRenderer,
    private val position: Int,
    private val key: ItemKey,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : (kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<Unit>) -> Any? {
    /**
     * Starts clearCache in the given continuation without interception and returns its result or
     * the suspension marker. The scope argument plays no part.
     */
    override fun invoke(scope: kotlinx.coroutines.CoroutineScope, continuation: kotlin.coroutines.Continuation<Unit>): Any? =
        suspend { clearCache(dialog, host, position, key as EntryKind) }.startCoroutineUninterceptedOrReturn(continuation)
}
