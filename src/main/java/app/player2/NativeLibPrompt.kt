package app.player2

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.focus.ToastUtils
import app.ui.popup.DialogUtils
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs an action that needs the ijk engine: at once when its native library is installed, else
 * after downloading and installing it under a progress popup (cancelling the popup stops the
 * download; a failure is toasted and the action does not run).
 */
object NativeLibPrompt {
    const val LIBRARY = "ijkplayer"

    @JvmStatic
    fun run(activity: Activity, onReady: Function0<*>) {
        val appContext = activity.applicationContext
        if (NativeLibFiles.isInstalled(appContext, LIBRARY)) {
            onReady.invoke()
            return
        }
        var job: Job? = null
        val dialog = DialogUtils.showProgress(activity, "下载 IjkPlayer 内核", "连接中…") { job?.cancel() }
        job = (activity as LifecycleOwner).lifecycleScope.launch {
            try {
                copyNativeLib(appContext, LIBRARY, DownloadStatusReporter(dialog, 0))
                dialog?.dismiss()
                onReady.invoke()
            } catch (e: CancellationException) {
                dialog?.dismiss()
                throw e
            } catch (e: Exception) {
                dialog?.dismiss()
                ToastUtils.showShortToast(activity, "IjkPlayer 内核下载失败：" + (e.message ?: e.javaClass.simpleName))
            }
        }
    }
}
