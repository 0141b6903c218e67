/*
 * Zips the app logs and uploads the archive while driving an optional progress dialog, then shows
 * the result or a failure toast. uploadLogs packs and uploads on Dispatchers.IO. It keeps the
 * archive file so that the finally block can clean it up on every path. LogUploadCoroutine starts
 * uploadLogs under the continuation it is given.
 */
package app.settings

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import app.ui.popup.ProgressDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import logging.AppLog
import app.net.api.AppSession
import app.focus.ToastUtils
import java.io.File

/**
 * 打包并上传日志。
 *
 * 打包与上传都在 IO 调度器上执行；被取消时只关闭进度框，不再抛出。
 * 无论结果如何，最后都在不可取消的 IO 上下文中清理打包文件。
 */
suspend fun SettingsRenderer.uploadLogs(progress: ProgressDialog?) {
    var archiveFile: File? = null
    try {
        val now = System.currentTimeMillis()
        val prefs = AppSession.prefs
        val mid = prefs.deviceId()
        val ts = (now / 1000L).coerceAtLeast(0L)
        val shortMid = mid.replace("-", "").take(8)
        // Dashes are removed and the first 8 characters are kept, and a blank result falls back to
        // a fixed placeholder.
        val midShort = if (shortMid.isBlank()) "unknown00" else shortMid
        val fileName = "$ts-$midShort.zip"

        val zipFile = this.logZipPath(now, mid)

        // 先置“打包中”进度提示
        progress?.setProgress(null)
        progress?.setMessage("打包中…")

        val toUpload = withContext(Dispatchers.IO) { createLogZip(now, fileName, zipFile) }
        // This is set before the upload so that cleanup in finally still sees the zip if the
        // upload fails or is cancelled.
        archiveFile = toUpload.file
        // This throws CancellationException if the job was cancelled during packing, so the upload
        // is skipped.
        currentCoroutineContext().ensureActive()

        progress?.setProgress(0)
        progress?.setMessage("上传中… 0%")

        // 上传回调中记录最近一次的进度与时间
        var lastPercent = -1
        var lastProgressAt = 0L
        withContext(Dispatchers.IO) {
            // Only a percent that differs from the previous one reaches the dialog, so repeated
            // callbacks with the same value don't re-set it.
            uploadFile(toUpload) { percent ->
                if (percent != lastPercent) {
                    lastPercent = percent
                    lastProgressAt = System.currentTimeMillis()
                    progress?.setProgress(percent)
                }
            }
        }

        progress?.dismiss()

        this.showUploadResult(toUpload.name)
    } catch (ce: CancellationException) {
        progress?.dismiss()
    } catch (t: Throwable) {
        progress?.dismiss()
        AppLog.error("Settings", "upload logs failed", t)
        val msg = t.message?.let { if (it.isBlank()) null else it } ?: "未知错误"
        ToastUtils.showLongToast(this.activity, "上传失败：$msg")
    } finally {
        // NonCancellable lets this suspending cleanup run even after the coroutine has been
        // cancelled.
        withContext(NonCancellable + Dispatchers.IO) { cleanupLogs(archiveFile) }
    }
}

/** The launchable block of "上传日志" (SettingsAction starts it in the activity's scope): runs uploadLogs. */
class LogUploadCoroutine(
    private val host: SettingsRenderer,
    private val progress: ProgressDialog?,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : (kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<Unit>) -> Any? {
    override fun invoke(scope: kotlinx.coroutines.CoroutineScope, continuation: kotlin.coroutines.Continuation<Unit>): Any? =
        suspend { host.uploadLogs(progress) }.startCoroutineUninterceptedOrReturn(continuation)
}
