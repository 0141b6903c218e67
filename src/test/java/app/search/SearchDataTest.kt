package app.search

import app.data.DataSource
import app.model.FollowingEntry
import app.model.LiveAreaDetailItem
import blbl.cat3399.core.model.VideoCard
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StandIn

/** The search page's data source against the stand-in: the order picked per tab, the empty keyword. */
@RunWith(RobolectricTestRunner::class)
class SearchDataTest {
    @get:Rule
    val standIn = StandIn()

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
    fun theServerRefusesAnEmptyKeyword() = runBlocking {
        // the page gets no response
        assertNull(DataSource.search(PlayerConfig.Video, " ", 1))
    }
}
