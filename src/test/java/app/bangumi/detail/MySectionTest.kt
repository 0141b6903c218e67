/*
 * Drives the "my" section and the season detail page under Robolectric against the server that the
 * StandIn rule provides, and checks what each tab lists and where clicks and D-pad keys lead.
 * mySection hosts the section in a bare activity and waits for its tab fragment. page then
 * switches the pager to a tab index and waits until that tab's fragment exists. Each check waits
 * with waitFor until its condition holds before asserting, because lists fill after the fragments
 * are created. The tab indices used are 0 for history, 1 for favourite folders, 2 for followed
 * seasons, 4 for watch later and 5 for liked videos.
 */
package app.bangumi.detail

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.feed.ApiService
import app.feed.BiliApi
import app.model.SeasonItem
import app.net.api.AppSession
import blbl.cat3399.core.model.VideoCard
import blbl.cat3399.feature.my.BangumiDetailActivity
import blbl.cat3399.feature.player.PlayerActivity
import blbl.cat3399.feature.login.QrLoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StandIn
import stubserver.StandIn.Companion.waitFor

/** The "my" section and the season page against the stand-in server, logged in as its user. */
@RunWith(RobolectricTestRunner::class)
class MySectionTest {
    /**
     * Signed in, so the section shows its tabs rather than the sign-in prompt; the signed-out test
     * logs out first.
     */
    @get:Rule val standIn = StandIn(signedIn = true)

    /**
     * Kept by mySection so a later step can pause and resume the activity that hosts the section;
     * reading it before mySection has run throws.
     */
    private lateinit var screen: org.robolectric.android.controller.ActivityController<FragmentActivity>

    private fun mySection(): MyFavHostFragment {
        screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = screen.get()
        val host = MyFavHostFragment()
        // commitNow adds the host before returning, so waitFor only has to wait for the host's tab
        // fragment.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        waitFor("my tabs") { host.childFragmentManager.fragments.any { it is TabsFragment } }
        return host
    }

    /**
     * Reified so the pager's fragments can be filtered by page type; single() fails the test when
     * there is none of that type, or more than one.
     */
    private inline fun <reified T> page(host: MyFavHostFragment, index: Int): T {
        val tabs = host.childFragmentManager.fragments.filterIsInstance<TabsFragment>().single()
        // false jumps straight to the page instead of animating through the pages in between.
        tabs.binding!!.viewPager.setCurrentItem(index, false)
        // The page's fragment may not exist right after the switch, hence the wait.
        waitFor("page $index") { tabs.childFragmentManager.fragments.any { it is T } }
        return tabs.childFragmentManager.fragments.filterIsInstance<T>().single()
    }

    @Test
    fun historyListsWhatWasReportedNewestFirst() {
        runBlocking {
            // Reports 1003 first and 1001 second; the second argument is the position that
            // progressSeconds later reads back, 12 for 1001.
            ApiService.reportHistory(1003L, 40L, 300L, "android")
            ApiService.reportHistory(1001L, 12L, 300L, "android")
        }
        val history = page<HistoryFragment>(mySection(), 0)
        waitFor("history cards") { history.adapter.items.size == 2 }
        // Newest first: 1001 was reported last, so it leads the list.
        assertEquals(listOf(1001L, 1003L), history.adapter.items.map { (it as VideoCard).aid })
        assertEquals(12L, (history.adapter.items[0] as VideoCard).progressSeconds)

        // a watched item opens the player at its position
        history.binding!!.recycler.let { rv ->
            waitFor("history card") { rv.findViewHolderForAdapterPosition(0) != null }
            rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        }
        // Robolectric records the intent the click passed to startActivity instead of launching
        // it.
        val started = shadowOf(history.requireActivity()).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component!!.className)
        assertEquals(1001L, started.getLongExtra("aid", -1))
        // The 12 seconds of progress become a start position of 12_000 ms.
        assertEquals(12_000L, started.getLongExtra("start_position_ms", -1))
    }

    @Test
    fun favouriteFoldersOpenTheirVideos() {
        val host = mySection()
        val folders = page<FavListFragment>(host, 1)
        waitFor("folders") { folders.adapter.items.size == 2 }
        folders.binding!!.recycler.let { rv ->
            waitFor("folder card") { rv.findViewHolderForAdapterPosition(0) != null }
            rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        }
        // The folder's videos open as a child of the host itself, not of the tab fragment, so the
        // wait looks in host.childFragmentManager.
        waitFor("folder videos") { host.childFragmentManager.fragments.any { it is FavFolderDetailFragment && it.adapter.items.size == 2 } }
        val detail = host.childFragmentManager.fragments.filterIsInstance<FavFolderDetailFragment>().single()
        // Compared as sets, so the order in which the folder returns them does not matter.
        assertEquals(setOf(1002L, 1005L), detail.adapter.items.map { (it as VideoCard).aid }.toSet())
        assertTrue(detail.endReached)
    }

    @Test
    fun rightAtTheListsEdgeOpensTheNextTabWithTheFocusInItsList() {
        // Out of touch mode, so list items can take focus and D-pad keys move it, as on a TV.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false) // a TV's D-pad
        val host = mySection()
        // The seasons page is opened and loaded first, so its list already has cards to take the
        // focus when the focus arrives.
        val seasons = page<TypedListFragment>(host, 2)
        waitFor("followed seasons") { seasons.adapter.items.isNotEmpty() }
        val folders = page<FavListFragment>(host, 1)
        // Position 1 is the last of the two folders, so it sits at the list's edge.
        waitFor("folders") { folders.binding!!.recycler.findViewHolderForAdapterPosition(1) != null }
        val last = folders.binding!!.recycler.findViewHolderForAdapterPosition(1)!!.itemView
        assertTrue(last.requestFocus())
        // DPAD_RIGHT from the last folder has nowhere to go within the list, so the section is
        // expected to move to the next tab, 2.
        last.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_RIGHT))
        // Both must hold together: the strip has tab 2 selected, and the focus is inside the
        // seasons list rather than on the strip.
        waitFor("the seasons' tab with the focus in its list", 50L) {
            seasons.binding!!.recycler.hasFocus() && host.childFragmentManager.fragments.filterIsInstance<TabsFragment>().single().binding!!.tabLayout.selectedTabPosition == 2
        }
    }

    @Test
    fun watchLaterAndLikedVideosAreListed() {
        // Runs before mySection, so pages 4 and 5 find these changes on their first load.
        runBlocking {
            ApiService.fetchSpaceAccInfo("BV1st0001004")
            ApiService.likeVideo("BV1st0001006", null, true)
        }
        val host = mySection()
        val later = page<VideoListFragment>(host, 4)
        // The adapter is read with ?. because these pages may not have one before their first
        // load.
        waitFor("watch later") { later.adapter?.items?.isNotEmpty() == true }
        assertEquals(listOf(1004L), later.adapter.items.map { (it as VideoCard).aid })
        val liked = page<GridListFragment>(host, 5)
        waitFor("liked videos") { liked.adapter?.items?.isNotEmpty() == true }
        assertEquals(listOf(1006L), liked.adapter.items.map { (it as VideoCard).aid })
    }

    @Test
    fun signedOutShowsTheSignInPromptThatOpensSignIn() {
        // Clears the session that the signed-in rule set up, so this host is built signed out.
        AppSession.logout()
        // Built here rather than through mySection, which would wait for tabs that never appear.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = MyFavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        waitFor("sign-in prompt") { host.childFragmentManager.fragments.any { it is ActionFragment } }
        assertFalse(host.childFragmentManager.fragments.any { it is TabsFragment })
        // Clicking the prompt's delegate view must start the QR sign-in activity.
        host.childFragmentManager.fragments.filterIsInstance<ActionFragment>().single().binding!!.delegate.performClick()
        assertEquals(QrLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun followedSeasonsAreListedAndTheSeasonPageFollowsAndPlays() {
        val seasons = page<TypedListFragment>(mySection(), 2)
        waitFor("followed seasons") { seasons.adapter.items.isNotEmpty() }
        assertEquals(listOf(801L), seasons.adapter.items.map { (it as SeasonItem).seasonId })
        // Up from a card goes to the list's own tab
        val card = seasons.binding!!.recycler.let { rv -> waitFor("season card") { rv.findViewHolderForAdapterPosition(0) != null }; rv.findViewHolderForAdapterPosition(0)!!.itemView }
        assertTrue(card.requestFocus())
        // DPAD_UP from the first card leaves the list for the tab strip.
        card.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_UP))
        // The strip's first child holds the tab views, and child 2 is this page's own tab, which
        // must now hold the focus.
        assertTrue(((seasons.parentFragment as TabsFragment).binding!!.tabLayout.getChildAt(0) as android.view.ViewGroup).getChildAt(2).hasFocus())

        // An explicit intent for the season page; season 801 is the one the list above shows.
        val intent = Intent().setClassName("blbl.cat3399", BangumiDetailActivity::class.java.name).putExtra("season_id", 801L)
        val activity = Robolectric.buildActivity(BangumiDetailActivity::class.java, intent).setup().get()
        // Waits for the page data: five main episodes and a known follow state, which is the point
        // at which following stops being null.
        waitFor("episodes") { activity.mainEpisodes.size == 5 && activity.following != null }
        assertEquals(listOf(9001L, 9002L, 9003L, 9004L, 9005L), activity.mainEpisodes.map { it.epId })
        // The extra episodes are kept apart from the main list.
        assertEquals(listOf(9050L), activity.extraEpisodes.map { it.epId })

        // follow toggles (the season is followed) and is read back from the server
        activity.headerAdapter.holderRef!!.get()!!.binding.followButton.performClick()
        waitFor("unfollowed") { activity.following == false }
        // Checked on the server as well as in the page's state: follow must no longer be 1.
        assertFalse(runBlocking { BiliApi.fetchSeasonDetail(801L, null) }.optJSONObject("user_status")!!.optInt("follow") == 1)
        // back on the list, it shows the current follows
        screen.pause().resume()
        // Pausing and resuming the section's activity makes the seasons list load again, and with
        // its only season unfollowed the list comes back empty.
        waitFor("list reloaded") { seasons.adapter.items.isEmpty() }

        // continue watching with no progress plays the first episode with the season as playlist
        activity.headerAdapter.holderRef!!.get()!!.binding.continueButton.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component!!.className)
        // The first main episode is requested by bvid, at index 0 of the playlist.
        assertEquals("BV1ep0002001", started.getStringExtra("bvid"))
        assertEquals(0, started.getIntExtra("playlist_index", -1))
        // the player plays that episode: its archive comes from the season
        val player = Robolectric.buildActivity(PlayerActivity::class.java, started).create().also { it.get().pendingPlayWhenReady = false }.start().resume().get()
        // The stream URI of the ExoPlayer's current item, or null while there is no item yet or
        // the player is of another kind.
        val uri = { (player.player as? app.player2.ExoMediaPlayer)?.exoPlayer?.currentMediaItem?.localConfiguration?.uri?.toString() }
        waitFor("episode stream") { uri() != null }
        // The URI also serves as the failure message, so a mismatch shows which stream was loaded.
        assertTrue(uri()!!, uri()!!.endsWith("/media/av/20011_80.wav"))
        // The player stays open after loading the episode.
        assertFalse(player.isFinishing)
    }
}
