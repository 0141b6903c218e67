/*
 * Compares the latest release with the current version, then stores the outcome and the check time
 * in the renderer state before refreshing the list.
 */
package app.settings

import kotlinx.coroutines.CancellationException
import update.UpdateChecker

/**
 * 更新检查的协程体。
 *
 * 结果写入 [SettingsViewModel.updateStatus] 后刷新列表；被取消时直接返回，不刷新。
 */
suspend fun SettingsRenderer.checkForUpdates() {
    try {
        val latest = UpdateChecker.fetchLatestVersion()
        val currentVersion = "0.1.22-kitkat"
        val current = if (UpdateChecker.isNewer(latest, currentVersion)) {
            UpdateAvailableResult(latest)
        } else {
            LatestResult(latest)
        }
        this.state.updateStatus = current
        this.state.updateCheckedAt = System.currentTimeMillis()
    } catch (ce: CancellationException) {
        // Cancellation returns before the refresh and leaves the previous status untouched.
        return
    } catch (t: Throwable) {
        // Other failures store an error result, with a fallback text when the message is null.
        this.state.updateStatus = ErrorResult(t.message ?: "检查失败")
        this.state.updateCheckedAt = System.currentTimeMillis()
    }
    this.listController().refresh()
}
