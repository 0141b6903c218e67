package app.card

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dynamic.DynamicFragment
import app.feed.ApiService
import app.feed.BiliApi
import blbl.cat3399.R
import blbl.cat3399.core.model.VideoCard
import blbl.cat3399.feature.player.PlayerActivity
import blbl.cat3399.feature.tag.TagDetailActivity
import blbl.cat3399.feature.video.RegionDetailActivity
import blbl.cat3399.feature.video.VideoDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Tag, followed-uploader feed and custom pages against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class ListPagesTest {
    private lateinit var server: StubServer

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

    private fun login() = runBlocking {
        val qr = BiliApi.qrLoginGenerate()
        BiliApi.qrLoginPoll(qr.key)
        assertEquals(0, BiliApi.qrLoginPoll(qr.key))
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    private fun hostFragment(fragment: Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    private fun cardsOf(root: View): List<VideoCard> = when (val adapter = root.findViewById<RecyclerView>(R.id.recycler)!!.adapter) {
        is RecommendAdapter -> adapter.items
        is FavItemAdapter -> adapter.items
        else -> emptyList()
    }

    private fun clickCard(recycler: RecyclerView, position: Int) {
        recycler.scrollToPosition(position)
        waitUntil("card $position laid out") { recycler.findViewHolderForAdapterPosition(position) != null }
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun tagPageListsTheTagsVideosAndFallsBackToTheRegion() {
        val context = RuntimeEnvironment.getApplication()
        val tag = Robolectric.buildActivity(TagDetailActivity::class.java, Intent(context, TagDetailActivity::class.java)
            .putExtra("rid", 1).putExtra("tag_id", 300L).putExtra("tag_name", "river")).setup().get()
        waitUntil("tag loaded") { tag.adapter.itemCount > 0 && !tag.isLoading }
        assertEquals("#river", tag.binding.title.text.toString())
        // Of the two videos tagged "river" only one is in region 1.
        assertEquals(listOf("BV1st0001001"), tag.adapter.items.map { it.bvid })
        assertTrue(tag.endReached)
        tag.loadPage(false)
        assertFalse(tag.isLoading)

        // A tag without videos shows the region's newest videos instead.
        val empty = Robolectric.buildActivity(TagDetailActivity::class.java, Intent(context, TagDetailActivity::class.java)
            .putExtra("rid", 1).putExtra("tag_id", 999L).putExtra("tag_name", "none")).setup().get()
        waitUntil("fallback loaded") { empty.adapter.itemCount > 0 && !empty.isLoading }
        assertEquals(app.tagdetail.coroutines.SettingsEntry.NEW_DYNAMIC, empty.source)
        assertEquals(5, empty.adapter.itemCount)
    }

    @Test
    fun followedUploadersFeedShowsTheirVideos() {
        login()
        val fragment = DynamicFragment()
        val activity = hostFragment(fragment)
        val root = fragment.requireView()
        waitUntil("feed loaded") { cardsOf(root).size >= 10 }
        waitUntil("second page") { cardsOf(root).size == 15 }
        val cards = cardsOf(root)
        assertEquals(setOf(1L, 3L, 5L), cards.map { it.ownerMid }.toSet())
        assertEquals(15, cards.map { it.stableKey() }.toSet().size)

        // A click plays the card with the feed as the playlist.
        clickCard(root.findViewById<RecyclerView>(R.id.recycler)!!, 2)
        val player = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertEquals(cards[2].bvid, player.getStringExtra("bvid"))
        assertEquals(2, player.getIntExtra("playlist_index", -1))
    }

    @Test
    fun customPageShowsTheChosenListPagesAsTabs() {
        login()
        app.net.api.AppSession.prefs.setCustomPageConfig(app.playback.settings.CustomPageConfig(
            listOf(app.playback.settings.CustomPageTabConfig("popular"), app.playback.settings.CustomPageTabConfig("dynamic")), true))
        val page = app.dynamic.LibrarySource()
        hostFragment(page)
        assertEquals(listOf("热门", "动态"), page.tabs.map { it.title })
        assertEquals("动态", page.binding.tabLayout.getTabAt(1)!!.text.toString())
        waitUntil("first tab's grid") { page.pageAt(0) is VideoGridFragment }
        val grid = page.pageAt(0) as VideoGridFragment
        assertEquals("popular", grid.source)
        waitUntil("popular grid loaded") { grid.view?.let { cardsOf(it).isNotEmpty() } == true }
        page.binding.pager.setCurrentItem(1, false)
        waitUntil("second tab's feed") { page.pageAt(1) is DynamicFragment }
    }
}
