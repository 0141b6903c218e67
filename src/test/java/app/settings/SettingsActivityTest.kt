package app.settings

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.net.api.AppSession
import app.playback.settings.PlayerShortcutAction
import app.playback.settings.Preferences
import blbl.cat3399.R
import blbl.cat3399.feature.risk.GaiaVgateActivity
import blbl.cat3399.feature.settings.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.io.File

/** The settings screen as its users reach it: a choice stored, cache, shortcuts, risk ticket, log upload. */
/** A tall screen, so that every row of a section is laid out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h3000dp")
class SettingsActivityTest {
    private lateinit var server: StubServer
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = StubServer.start(0)
        System.setProperty("blbl.api.base", server.baseUrl())
    }

    @After
    fun stop() {
        System.clearProperty("blbl.api.base")
        server.stop()
    }

    private fun open(): SettingsActivity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets background work finish and its results reach the main thread. */
    private fun settle(until: () -> Boolean) {
        for (i in 0 until 200) {
            idle()
            if (until()) return
            Thread.sleep(20)
        }
        idle()
    }

    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    private fun texts(a: Activity) = views(a.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    private fun click(a: Activity, text: String) {
        idle()
        var view: View? = views(a.window.decorView).filterIsInstance<TextView>().lastOrNull { it.isShown && it.text.toString() == text }
        assertNotNull("no \"$text\" in ${texts(a)}", view)
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        idle()
    }

    private fun section(a: SettingsActivity, name: String) = click(a, name)

    /** The value the row titled [title] shows. */
    private fun value(a: SettingsActivity, title: String): String {
        idle()
        val rows = a.findViewById<RecyclerView>(R.id.settings_rows)!!
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_setting_title)!!.text.toString() == title }
        return row.findViewById<TextView>(R.id.tv_card_subtitle)!!.text.toString()
    }

    @Test
    fun choosingAnOptionStoresIt() {
        val a = open()
        section(a, "弹幕设置")
        click(a, "弹幕速度")
        click(a, "7")
        assertEquals(7, Preferences(context).sharedPrefs.getInt("danmaku_speed", 0))
        assertEquals("7", value(a, "弹幕速度"))
    }

    @Test
    fun clearingTheCacheEmptiesIt() {
        File(context.cacheDir, "images/a.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        val a = open()
        settle { value(a, "清理缓存") != "计算中…" }
        assertEquals("4.0 KB", value(a, "清理缓存"))
        click(a, "清理缓存")
        click(a, "清理")
        settle { context.cacheDir.listFiles().isNullOrEmpty() && value(a, "清理缓存") == "0 B" }
        assertTrue(context.cacheDir.listFiles().isNullOrEmpty())
        assertEquals("0 B", value(a, "清理缓存"))
    }

    @Test
    fun aCustomShortcutBindsTheKeyPressed() {
        val a = open()
        section(a, "播放设置")
        click(a, "自定义播放快捷键")
        click(a, "新增")
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1))
        click(a, "播放/暂停")
        // the store the player reads its bindings from (PlayerUtils.runCustomShortcut)
        val shortcut = AppSession.prefs.customShortcuts.single()
        assertEquals(KeyEvent.KEYCODE_F1, shortcut.keyCode)
        assertEquals(PlayerShortcutAction.TOGGLE_PLAY_PAUSE, shortcut.action)
    }

    @Test
    fun riskVerificationStoresTheTicketCookie() {
        AppSession.prefs.voucher = "voucher-1"
        val a = open()
        section(a, "网络与账号")
        click(a, "风控验证")
        click(a, "去验证")
        val verify = shadowOf(a).nextStartedActivityForResult
        assertEquals(GaiaVgateActivity::class.java.name, verify.intent.component!!.className)
        assertEquals("voucher-1", verify.intent.getStringExtra("v_voucher"))
        shadowOf(a).receiveResult(verify.intent, Activity.RESULT_OK, Intent().putExtra("gaia_vtoken", "ticket-1"))
        idle()
        assertEquals("ticket-1", AppSession.cookies.getCookie("x-bili-gaia-vtoken"))
        assertEquals("已写入风控票据", value(a, "风控验证"))
    }

    @Test
    fun uploadedLogsReachTheServer() {
        logging.AppLog.info("Test", "a line to upload")
        val a = open()
        click(a, "上传日志")
        click(a, "上传")
        settle { texts(a).any { it.startsWith("日志已上传") } }
        assertTrue(texts(a).toString(), texts(a).any { it.startsWith("日志已上传") })
    }
}
