/*
 * Fetches the server timestamp on IO and stores it in the renderer state. The list is resubmitted
 * at the selected index when the new value differs from the stored one or none was stored.
 */
package app.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 同步服务器时间的协程体。
 *
 * 1. IO 上调用 [fetchServerTime] 拿服务器时间戳；
 * 2. 更新 [SettingsViewModel.serverTime]；
 * 3. 若与缓存值不同，重新提交当前设置页。
 */
suspend fun SettingsRenderer.syncTimestamp() {
    val serverTs = withContext(Dispatchers.IO) { this@syncTimestamp.fetchServerTime() }

    val vm = this.state
    val oldOffset = vm.serverTime
    vm.serverTime = serverTs

    if (oldOffset == null || oldOffset != serverTs) {
        val groups = this.listController()
        groups.submit(this.state.selectedIndex, true)
    }
}
