package app.settings

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog
import app.focus.ToastUtils

/**
 * 通用“执行任务并统一错误提示”的协程体。
 *
 * @param startMessage 开始时提示的文本。
 * @param onSuccess    任务成功时以其结果回调。
 * @param task         在 IO 调度器上执行的任务；失败时抛出异常。
 * @param logTag       失败时写入 AppLog 的消息。
 * @param errorPrefix  错误提示的前缀。
 *
 * 捕获 Throwable（非 Exception）并统一提示 "$errorPrefix：${msg}"。
 */
suspend fun <T> SettingsRenderer.runTask(
    startMessage: String,
    onSuccess: (T) -> Unit,
    task: suspend () -> T,
    logTag: String,
    errorPrefix: String,
) {
    ToastUtils.showShortToast(this.activity, startMessage)
    // Only the task runs on IO; onSuccess and both toasts run in the caller's context.
    val result = kotlin.runCatching { withContext(Dispatchers.IO) { task() } }
    // onSuccess is outside runCatching, so its own exceptions propagate to the caller.
    result.onSuccess { onSuccess(it) }
    val error = result.exceptionOrNull() ?: return
    if (error is CancellationException) throw error
    AppLog.error("Settings", logTag, error)
    // A null or blank message falls back to the generic text.
    val msg = error.message?.let { if (it.isBlank()) null else it } ?: "未知错误"
    ToastUtils.showLongToast(this.activity, "$errorPrefix：$msg")
}
