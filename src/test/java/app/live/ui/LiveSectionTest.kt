/*
 * Drives the live screens through their real fragments and LivePlayerActivity, with the StandIn
 * rule serving every request. Each check waits with waitFor until asynchronous loads land, then
 * reads state directly from adapters, fragment managers, the player and the comment controller.
 * The room ids carry the cases: 3001 is on air with two stream lines, and 3004 is not on air. The
 * player tests also check that a quality or line choice is stored in activity.config.lineOrder and
 * is carried into the restart intent when the engine is switched.
 */
package app.live.ui

import android.content.Intent
import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import app.feed.LivePlayLine
import app.model.AreaItem
import app.model.LiveAreaDetailItem
import app.player2.ExoMediaPlayer
import blbl.cat3399.feature.live.LivePlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StandIn
import stubserver.StandIn.Companion.waitFor

/** The live section against the stand-in server: tabs and room grids, an area's rooms, a room with its live comments. */
@RunWith(RobolectricTestRunner::class)
class LiveSectionTest {
    /**
     * The rule is created per test, so each test gets its own server, and waitFor polls against
     * it.
     */
    @get:Rule val standIn = StandIn()

    /**
     * Gathers the text of every TextView under a view, depth first, so a message can be found
     * wherever the activity shows it.
     */
    private fun texts(v: android.view.View): List<String> = when (v) {
        is android.widget.TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Builds the live home inside a bare FragmentActivity and returns only after the area tabs
     * have been added to the first one.
     */
    private fun liveHome(): HomeTabsFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tabs = HomeTabsFragment()
        // a focusable view ahead of the section, as the main screen's sidebar is
        activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.addView(android.view.View(activity).apply { isFocusable = true })
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tabs).commitNow()
        // One tab exists before the areas arrive, so a size above one means the area list has been
        // loaded.
        waitFor("area tabs") { tabs.initialTabs.size > 1 }
        return tabs
    }

    @Test
    fun liveTabsListTheAreasAndTheRecommendedRooms() {
        val tabs = liveHome()
        val titles = tabs.initialTabs.map { (it as LiveTab).title }
        assertEquals(listOf("推荐", "Online games", "Music", "Life"), titles)
        waitFor("recommend grid") { tabs.childFragmentManager.fragments.any { it is LiveGridFragment } }
        val recommend = tabs.childFragmentManager.fragments.filterIsInstance<LiveGridFragment>().single()
        waitFor("recommended rooms") { (recommend.adapter?.items?.size ?: 0) > 0 }
        val rooms = recommend.adapter!!.items.map { it as LiveAreaDetailItem }
        // rooms on air only, most watched first
        assertTrue(rooms.all { it.live })
        // Comparing with a copy sorted by the online count proves the order without depending on
        // the server's exact numbers.
        assertEquals(rooms.sortedByDescending { it.online }, rooms)
        // Room 3004 is the room that is off the air in the last player test, so it must be
        // filtered out here.
        assertTrue(3004L !in rooms.map { it.roomId })
        // the second page is empty: the grid stops paging
        waitFor("last page") { recommend.loadTracker.state.endReached }
        // The item count must not grow once the empty second page has set endReached.
        assertEquals(rooms.size, recommend.adapter!!.items.size)
    }

    @Test
    fun anAreaCardOpensTheRoomsOfThatArea() {
        val tabs = liveHome()
        // Passing false switches to the first area tab without animation; the pager may keep more
        // than one FeedFragment, so the next lines pick the one that has items.
        tabs.binding!!.viewPager.setCurrentItem(1, false)
        waitFor("area grid") { tabs.childFragmentManager.fragments.filterIsInstance<FeedFragment>().any { (it.adapter?.items?.size ?: 0) > 0 } }
        val areas = tabs.childFragmentManager.fragments.filterIsInstance<FeedFragment>().first { (it.adapter?.items?.size ?: 0) > 0 }
        assertEquals(listOf("Strategy", "Shooter"), areas.adapter!!.items.map { (it as AreaItem).title }.take(2))
        val grid = areas.binding!!.recycler
        waitFor("area card") { grid.findViewHolderForAdapterPosition(0) != null }
        // Down on the area's tab moves the focus onto its first card
        val tab = (tabs.binding!!.tabLayout.getChildAt(0) as android.view.ViewGroup).getChildAt(1)
        assertTrue(tab.requestFocus())
        tab.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        waitFor("card focused") { grid.findViewHolderForAdapterPosition(0)!!.itemView.hasFocus() }
        // The focused view is the first card, Strategy, so this click opens that area's room list.
        grid.findFocus().performClick()
        // Waits until the room list for the named area has items and holds the focus, then reads
        // its room ids; single() fails if an earlier list is still attached, so the back press
        // must remove it.
        val roomsOf = { area: String ->
            waitFor("$area rooms focused") { tabs.childFragmentManager.fragments.any { it is LiveRoomListFragment && it.arguments!!.getString("area_title") == area && it.view?.hasFocus() == true && it.adapter?.items?.isNotEmpty() == true } }
            tabs.childFragmentManager.fragments.filterIsInstance<LiveRoomListFragment>().single().adapter!!.items.map { (it as LiveAreaDetailItem).roomId }
        }
        // the Strategy area's rooms, most watched first
        assertEquals(listOf(3008L, 3001L), roomsOf("Strategy"))
        // updateEmptyState answers true while a room list is open and false once it is closed,
        // which the wait after the back press depends on.
        assertTrue(tabs.updateEmptyState())
        // a second area takes the focus to its rooms too
        assertTrue(tabs.handleBackPressed())
        waitFor("back on the area card") { !tabs.updateEmptyState() && grid.findViewHolderForAdapterPosition(0)!!.itemView.hasFocus() }
        // Position 1 is the Shooter card, the second title checked earlier.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(listOf(3002L), roomsOf("Shooter"))
    }

    @Test
    fun aRoomPlaysItsFirstLineAndShowsItsLiveComments() {
        val intent = Intent().putExtra("room_id", 3001L).putExtra("title", "Live room 1").putExtra("uname", "Alpha Studio")
        // The component has to be set on the intent so that buildActivity starts
        // LivePlayerActivity with these extras.
        val activity = Robolectric.buildActivity(LivePlayerActivity::class.java, intent.setClassName("blbl.cat3399", LivePlayerActivity::class.java.name))
            .setup().get()
        // liveUrl stays null until the room's stream lines have been fetched.
        waitFor("stream lines") { activity.liveUrl != null }
        // the engine plays one of the room's lines (the first, or the next after a failover)
        val lines = activity.liveUrl!!.lines.map { (it as LivePlayLine).url }
        assertEquals(2, lines.size)
        val item: MediaItem? = (activity.player as ExoMediaPlayer).exoPlayer.currentMediaItem
        // If there is no current item, toString gives the text null, which is never one of the
        // lines, so the assertion fails.
        assertTrue(item?.localConfiguration?.uri.toString() in lines)
        // Play/pause while the stream buffers pauses it.
        waitFor("buffering") { activity.player!!.playbackState == Player.STATE_BUFFERING }
        activity.binding.btnPlayPause.performClick()
        // After the click playWhenReady is false, even though the stream had not yet begun to
        // play.
        assertEquals(false, activity.player!!.playWhenReady)
        // Both the plain comments and the paid message arrive over the comment connection, so the
        // wait covers both before reading them.
        waitFor("live comments") { activity.danmakuController.items.size >= 3 && activity.danmakuController.superChats.isNotEmpty() }
        val texts = activity.danmakuController.items.map { it.text }
        assertTrue(texts.containsAll(listOf("hello from the kitchen", "nice strategy", "first time here")))
        assertEquals("Delta Music", activity.danmakuController.superChats.single().user)
        // the heartbeat (6 s after the auth) is answered with the room's online count
        waitFor("online count") { activity.danmakuSession!!.online == 23857L }
    }

    @Test
    fun switchingQualityAsksForTheLinesAgain() {
        val intent = Intent().putExtra("room_id", 3001L).setClassName("blbl.cat3399", LivePlayerActivity::class.java.name)
        val activity = Robolectric.buildActivity(LivePlayerActivity::class.java, intent).setup().get()
        waitFor("stream lines") { activity.liveUrl != null }
        // The room opens at quality 10000.
        assertEquals(10000, activity.liveUrl!!.currentQn)
        // Choosing index 1 from the list 10000, 400, 250 asks for quality 400, which the next wait
        // confirms.
        QualityLineSelector(listOf(10000, 400, 250), activity, 1).invoke(1, "蓝光")
        waitFor("new quality") { activity.liveUrl!!.currentQn == 400 }
        val uri = (activity.player as ExoMediaPlayer).exoPlayer.currentMediaItem?.localConfiguration?.uri.toString()
        assertTrue(uri, uri.endsWith("live3001_400_1.wav"))
        // A quality change keeps the line, and lineOrder stays at 1.
        assertEquals(1, activity.config.lineOrder)
    }

    @Test
    fun aRoomOffTheAirShowsTheServersMessage() {
        val intent = Intent().putExtra("room_id", 3004L).setClassName("blbl.cat3399", LivePlayerActivity::class.java.name)
        val activity = Robolectric.buildActivity(LivePlayerActivity::class.java, intent).setup().get()
        // shown in the status line and a toast (the comment connection's status may follow it)
        waitFor("failure") { "加载失败：房间未开播" in texts(activity.window.decorView) }
        // The failure comes before any lines load, so liveUrl is never set.
        assertEquals(null, activity.liveUrl)
    }

    @Test
    fun switchingLineEngineAndTheStatsOverlay() {
        val intent = Intent().putExtra("room_id", 3001L).setClassName("blbl.cat3399", LivePlayerActivity::class.java.name)
        val activity = Robolectric.buildActivity(LivePlayerActivity::class.java, intent).setup().get()
        waitFor("stream lines") { activity.liveUrl != null }
        // Index 1 is the second of the room's lines; lineOrder, which counts from one, becomes 2.
        QualityLineSelector(activity.liveUrl!!.lines, activity, 0).invoke(1, "线路 2")
        val uri = { (activity.player as ExoMediaPlayer).exoPlayer.currentMediaItem?.localConfiguration?.uri.toString() }
        waitFor("second line") { uri().endsWith("live3001_10000_2.wav") }
        assertEquals(2, activity.config.lineOrder)
        // the menu's last entry shows the stats overlay
        activity.setMenuVisible(true)
        // A row's view holder only exists after the menu has been laid out, so the test waits for
        // it before clicking.
        waitFor("menu") { activity.binding.menuList.findViewHolderForAdapterPosition(4) != null }
        activity.binding.menuList.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        waitFor("stats") { "room=3001" in activity.binding.downText.text.toString() }
        // picking the ijk engine fetches its library from the stand-in, then the room opens again in it
        EnginePickerAction(0, activity.config.engineKind, activity).invoke(1, "IjkPlayer")
        var next: Intent? = null
        // Robolectric's nextStartedActivity takes the intent off its queue, so the lambda stores
        // it in the same call that tests it.
        waitFor("restart") { next = shadowOf(activity).nextStartedActivity; next != null }
        // The restart intent carries the session as JSON; it holds the new engine kind and keeps
        // the line order 2 chosen above.
        val session = org.json.JSONObject(next!!.getStringExtra("engine_switch_session_json")!!)
        assertEquals(app.player2.PlayerKind.IjkPlayer.value, session.getString("engineKind"))
        assertEquals(2, session.getInt("lineOrder"))
        // The old activity finishes once its replacement has been started.
        assertTrue(activity.isFinishing)
    }
}
