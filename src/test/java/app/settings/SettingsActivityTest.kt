/*
 * Opens SettingsActivity at a chosen section, finds rows by the text they show, clicks them as a
 * user would, and then checks Preferences, AppSession's prefs and cookies, the Activities started,
 * or the value a row displays. views walks the window's tree depth-first. click picks the last
 * shown TextView with exactly the given text and climbs to its nearest clickable ancestor. value
 * reads one row's subtitle from settings_rows. Work that finishes later is polled with
 * StandIn.waitFor.
 */
package app.settings

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dynamic.LibrarySource
import app.feed.FetchState
import app.focus.FocusUtilsKt
import app.net.api.AppSession
import app.playback.settings.PlayerShortcutAction
import app.playback.settings.Preferences
import app.player.SponsorBlockApi
import blbl.cat3399.R
import blbl.cat3399.feature.risk.GaiaVgateActivity
import blbl.cat3399.feature.settings.SettingsActivity
import blbl.cat3399.ui.MainActivity
import app.ui.actions.NavItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import okhttp3.HttpUrl.Companion.toHttpUrl
import stubserver.StandIn
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.runBlocking

/**
 * The settings screen as its users reach it: a choice stored, cache, shortcuts, risk ticket and cookies, log upload,
 * theme and UI scale, server time, custom pages. A tall screen, so that every row of a section is laid out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h3000dp")
class SettingsActivityTest {
    /**
     * The StandIn rule wraps each test; several tests aim requests at its server's baseUrl.
     */
    @get:Rule val standIn = StandIn()
    /**
     * The application context that Preferences is built from when the tests read back stored
     * settings.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The section index travels in EXTRA_SECTION; idling after setup lets the first rows be bound
     * before the test looks for them.
     */
    private fun open(section: Int = 0): SettingsActivity = Robolectric.buildActivity(SettingsActivity::class.java,
        Intent(context, SettingsActivity::class.java).putExtra(SettingsActivity.EXTRA_SECTION, section)).setup().get().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns the root before its children, recursively, so the list is in pre-order from the top
     * of the tree.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /**
     * Only shown text views are kept, so hidden rows and views in collapsed parts are left out.
     */
    private fun texts(a: Activity) = views(a.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    private fun click(a: Activity, text: String) {
        idle()
        // When the same text is shown more than once, the last match in the walk is the one
        // clicked.
        var view: View? = views(a.window.decorView).filterIsInstance<TextView>().lastOrNull { it.isShown && it.text.toString() == text }
        // On failure, the message lists every shown text, which makes a wrong label easy to spot.
        assertNotNull("no \"$text\" in ${texts(a)}", view)
        // The TextView itself is often not clickable, so the click goes to the nearest clickable
        // ancestor; view!! throws if there is none.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        // Idling after the click lets whatever the click posted take effect before the next
        // lookup.
        idle()
    }

    private fun section(a: SettingsActivity, name: String) = click(a, name)

    /** The value the row titled [title] shows. */
    private fun value(a: SettingsActivity, title: String): String {
        idle()
        // Only laid-out children are searched, which is why the class uses a 3000dp-tall screen;
        // first() throws if no row has that title.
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
        // The choice is stored as an int under danmaku_speed, and the row shows the same value.
        assertEquals(7, Preferences(context).sharedPreferences.getInt("danmaku_speed", 0))
        assertEquals("7", value(a, "弹幕速度"))
    }

    @Test
    fun aTextSettingIsStoredOnlyWhenValid() {
        // Section 4 holds the text row edited here.
        val a = open(4)
        click(a, "空降助手服务器地址")
        val field = views(a.window.decorView).filterIsInstance<android.widget.EditText>().single()
        field.setText("not an address")
        click(a, "保存")
        // After an invalid address the EditText is still present, meaning the save did not go
        // through.
        assertTrue(views(a.window.decorView).any { it is android.widget.EditText })
        // An address on the StandIn server, so the test controls what it answers.
        val address = standIn.server.baseUrl() + "/skip"
        field.setText(address)
        click(a, "保存")
        assertEquals(address, Preferences(context).skipServerUrl)
        assertEquals(address, value(a, "空降助手服务器地址"))
        // the player's skip-segment client asks the saved address, where nothing serves the segments
        assertEquals(FetchState.ERROR, runBlocking { SponsorBlockApi.fetchSkipSegments("BV1st0001001", 10011) }.first)
    }

    @Test
    fun clearingTheCacheEmptiesIt() {
        // Worked size: a 4096-byte file gives 4096 / 1024 = 4.0, shown as "4.0 KB".
        File(context.cacheDir, "images/a.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        val a = open()
        // The row shows a placeholder while the size is being computed, so the test waits until
        // that text changes.
        StandIn.waitFor("cache size") { value(a, "清理缓存") != "计算中…" }
        assertEquals("4.0 KB", value(a, "清理缓存"))
        click(a, "清理缓存")
        click(a, "清理")
        // Waits for both the emptied cache directory and the row's new value of "0 B".
        StandIn.waitFor("cache cleared") { context.cacheDir.listFiles().isNullOrEmpty() && value(a, "清理缓存") == "0 B" }
    }

    @Test
    fun aCustomShortcutBindsTheKeyPressed() {
        val a = open()
        section(a, "播放设置")
        click(a, "自定义播放快捷键")
        click(a, "新增")
        // The key press goes to the Activity after "新增", so the dialog can capture F1 before an
        // action is picked.
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1))
        click(a, "播放/暂停")
        // the store the player reads its bindings from (PlayerUtils.runCustomShortcut)
        val shortcut = AppSession.prefs.customShortcuts.single()
        assertEquals(KeyEvent.KEYCODE_F1, shortcut.keyCode)
        assertEquals(PlayerShortcutAction.TOGGLE_PLAY_PAUSE, shortcut.action)
    }

    @Test
    fun riskVerificationStoresTheTicketCookie() {
        // The voucher is stored before the screen opens so that it can be passed on to the
        // verification Activity.
        AppSession.prefs.voucher = "voucher-1"
        val a = open()
        section(a, "网络与账号")
        click(a, "风控验证")
        click(a, "去验证")
        val verify = shadowOf(a).nextStartedActivityForResult
        assertEquals(GaiaVgateActivity::class.java.name, verify.intent.component!!.className)
        assertEquals("voucher-1", verify.intent.getStringExtra("v_voucher"))
        // Hands back RESULT_OK with a gaia_vtoken, as the verification Activity would when it
        // finishes.
        shadowOf(a).receiveResult(verify.intent, Activity.RESULT_OK, Intent().putExtra("gaia_vtoken", "ticket-1"))
        idle()
        // the cookie the requests to the base address carry
        val sent = AppSession.cookies.loadForRequest(AppSession.prefs.apiBaseUrl.toHttpUrl()).single { it.name == "x-bili-gaia-vtoken" }
        assertEquals("ticket-1", sent.value)
        assertEquals("已写入风控票据", value(a, "风控验证"))
        click(a, "清除 Cookie")
        click(a, "清除")
        // Clearing cookies also clears the ticket cookie, and the row falls back to its unverified
        // text.
        assertEquals("未验证", value(a, "风控验证"))
    }

    @Test
    fun uploadedLogsReachTheServer() {
        // A log line is written first so that there is something to upload.
        logging.AppLog.info("Test", "a line to upload")
        val a = open()
        click(a, "上传日志")
        click(a, "上传")
        // The upload finishes off the main thread, so the test polls for a shown text with that
        // prefix.
        StandIn.waitFor("upload result") { texts(a).any { it.startsWith("日志已上传") } }
    }

    @Test
    fun themeAndUiScaleApply() {
        val a = open(1)
        click(a, "主题")
        click(a, "粉色")
        // Picking a theme starts an Activity; its intent is taken here and later used to build
        // MainActivity. The density is read before the scale changes.
        val restart = shadowOf(a).nextStartedActivity
        val density = a.resources.displayMetrics.density
        click(a, "界面大小")
        click(a, "120%")
        val main = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        // resolveAttribute fills data with the theme's colorPrimary, which must be the pink
        // preset's colour.
        val primary = TypedValue().also { main.theme.resolveAttribute(R.attr.colorPrimary, it, true) }.data
        assertEquals(context.getColor(R.color.preset_tv_pink_primary), primary)
        // the density that the lists and dialogs of the app are inflated with, and the settings screen itself
        assertEquals(density * 1.2f, FocusUtilsKt.createScaledContext(main).resources.displayMetrics.density, 0.01f)
        val again = open(1)
        // Worked check: with base density d, the reopened screen must report d times 1.2, within
        // 0.01.
        assertEquals(density * 1.2f, again.resources.displayMetrics.density, 0.01f)
        // the rows' values show in the preset's accent
        val shown = again.findViewById<RecyclerView>(R.id.settings_rows)!!.getChildAt(0).findViewById<TextView>(R.id.tv_card_subtitle)!!
        assertEquals(context.getColor(R.color.preset_tv_pink_primary), shown.currentTextColor)
    }

    @Test
    fun aboutShowsTheServerTime() {
        // Opens the about section by its constant rather than by clicking its name.
        val a = open(SettingsRenderer.SECTION_ABOUT)
        // The row shows "-" until the server's time arrives.
        StandIn.waitFor("server time") { value(a, "服务器时间") != "-" }
        val shown = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(value(a, "服务器时间"))!!.time
        // The StandIn server runs on this machine, so its time must lie within 60,000 ms of the
        // local clock.
        assertTrue(Math.abs(shown - System.currentTimeMillis()) < 60_000)
    }

    @Test
    fun customPagesEditedShowInTheSidebar() {
        // MainActivity is built before the pages are edited, so the check below shows that its
        // sidebar picks up changes made elsewhere.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        fun custom(main: MainActivity) = main.navAdapter.items.any { (it as NavItem).id == MainActivity.NAV_CUSTOM }
        assertFalse(custom(home.get()))
        val a = open()
        click(a, "自定义页内容")
        // Three pages are added, each by the chain of labels clicked in order after "新增".
        for (pick in listOf(listOf("视频", "推荐"), listOf("视频"), listOf("番剧影视", "番剧"))) {
            click(a, "新增")
            pick.forEach { click(a, it) }
        }
        click(a, "热门")
        click(a, "上移")
        click(a, "推荐")
        click(a, "删除")
        click(a, "关闭")
        // Three pages were added and one deleted, so two remain, matching the two tabs checked at
        // the end.
        assertEquals("2 个页面", value(a, "自定义页内容"))
        // back on the main screen, its sidebar has the custom page
        val main = home.pause().resume().get()
        assertTrue(custom(main))
        main.navigateTo(MainActivity.NAV_CUSTOM, false)
        idle()
        // The custom page's tabs keep the edited order: the page moved up comes first.
        assertEquals(listOf("热门", "番剧"), (main.currentContent() as LibrarySource).tabs.map { it.title })
    }
}
