/*
 * Initializes process-wide dependencies once per process start, then starts background startup
 * work. MultiDex is installed in attachBaseContext before onCreate runs; onCreate stores the
 * singleton, sets up logging and utilities, logs a device summary, optionally installs Conscrypt,
 * and finally launches two coroutines on the shared IO scope.
 */
package blbl.cat3399

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.multidex.MultiDex
import androidx.emoji2.text.EmojiCompat as EmojiRegistry
import java.security.Provider
import java.security.Security
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.AppLog
import startup.EntryKind
import startup.StartupTask
import util.MathUtils

// 应用入口，初始化全局依赖
// 周期：启动期一次初始化 EmojiRegistry/Network 等
// 目的：在 Application 生命周期内完成初始化并启动后台任务
class BlblApp : Application() {
    // 单一 IO 作用域：启动任务统一在后台线程执行
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // 调用频率：系统在进程创建后执行一次 | 目的：初始化 MultiDex 以加载更多 dex
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Must run here, before onCreate, so classes in secondary dex files can load.
        MultiDex.install(this)
    }

    // 调用频率：进程创建后一次 | 目的：初始化运行期依赖并启动后台任务
    override fun onCreate() {
        super.onCreate()
        // Reading instance before this assignment throws UninitializedPropertyAccessException.
        instance = this
        AppLog.init(this)
        MathUtils.setup(this)
        AppLog.info(
            tag = "Startup",
            msg =
                "app=0.1.22-kitkat" +
                    " api=" + Build.VERSION.SDK_INT +
                    " device=" + Build.MANUFACTURER + " " + Build.MODEL +
                    " abi=" + MathUtils.abi(),
        )
        AppLog.info(tag = "BlblApp", msg = "onCreate")
        // Below API 21, Conscrypt is looked up by reflection; inserting it at position 1 gives it
        // top priority, and any exception keeps the default providers.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                val conscrypt = Class.forName("org.conscrypt.Conscrypt")
                val provider = conscrypt.getMethod("newProvider").invoke(null) as Provider
                Security.insertProviderAt(provider, 1)
            } catch (e: Exception) {
                // Conscrypt 不可用时沿用系统默认的安全提供者
            }
        }
        EmojiRegistry.init(this)
        MathUtils.initNetwork(this)
        // SupervisorJob lets one launch fail without cancelling the other.
        scope.launch { StartupTask() }
        scope.launch { EntryKind(this@BlblApp) }
    }

    companion object {
        // 目的：提供全局 Application 单例访问
        lateinit var instance: BlblApp
    }
}
