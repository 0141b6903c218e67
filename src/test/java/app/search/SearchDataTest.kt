package app.search

import app.data.DataSource
import app.model.FollowingEntry
import app.model.LiveAreaDetailItem
import blbl.cat3399.core.model.VideoCard
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** The search page's data source against the stand-in: pages per tab, the order picked, hot words, the empty keyword. */
@RunWith(RobolectricTestRunner::class)
class SearchDataTest {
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

    @Test
    fun aKeywordGivesMatchingVideosPageByPage() = runBlocking {
        val first = DataSource.search(PlayerConfig.Video, "#", 1)!!
        assertEquals(20, first.items.size)
        assertFalse(first.lastPage)
        assertEquals("River music #16", (first.items[0] as VideoCard).title)
        val second = DataSource.search(PlayerConfig.Video, "#", 2)!!
        assertEquals(10, second.items.size)
        assertTrue(second.lastPage)
        val keys = (first.items + second.items).map { DataSource.keyOf(it) }.toSet()
        assertEquals(30, keys.size)
    }

    @Test
    fun theOrderPickedSortsEachTab() = runBlocking {
        val state = ListState()
        state.sortMode = FilterHelper.PubDate
        val newest = DataSource.search(PlayerConfig.Video, "#", 1, state.orderOf(PlayerConfig.Video))!!.items.map { it as VideoCard }
        assertEquals("River animation #1", newest[0].title)
        state.onlineFilter = SettingsEntry.Online
        val rooms = DataSource.search(PlayerConfig.Live, "live room", 1, state.orderOf(PlayerConfig.Live))!!.items.map { it as LiveAreaDetailItem }
        assertTrue(rooms.size > 1)
        assertEquals(rooms.map { it.online }.sortedDescending(), rooms.map { it.online })
        val users = DataSource.search(PlayerConfig.User, "alpha", 1, state.orderOf(PlayerConfig.User))!!.items
        assertEquals(1L, (users[0] as FollowingEntry).mid)
        // the bangumi tab has no order of its own
        assertEquals("", state.orderOf(PlayerConfig.Bangumi))
    }

    @Test
    fun hotWordsAndTheDefaultQueryAreTheMostViewed() = runBlocking {
        assertEquals("River music #16", DataSource.hotWords()[0])
        assertEquals("River music #16", DataSource.defaultQuery())
        // the server refuses an empty keyword; the page gets no response
        assertNull(DataSource.search(PlayerConfig.Video, " ", 1))
    }
}
