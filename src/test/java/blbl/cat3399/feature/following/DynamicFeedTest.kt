/*
 * Robolectric tests that host the dynamic feed fragment and the custom library page in a bare
 * AppCompatActivity, then poll with waitFor until the StandIn rule's signed-in server data has
 * filled their adapters. The feed test reads the repository's state flags to know paging has
 * finished before it checks owners and distinct video ids, then refreshes and checks that the
 * count stays at 15 with no duplicates. The custom page tests write a tab config into
 * AppSession.prefs before the fragment is created, then check the tabs, the pages they host, and
 * how D-pad focus moves between a tab and its page.
 */
package blbl.cat3399.feature.following

import androidx.appcompat.app.AppCompatActivity
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.card.VideoGridFragment
import app.dynamic.DynamicFragment
import app.dynamic.LibrarySource
import app.net.api.AppSession
import app.playback.settings.CustomPageConfig
import app.playback.settings.CustomPageTabConfig
import blbl.cat3399.R
import blbl.cat3399.core.model.VideoCard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StandIn
import stubserver.StandIn.Companion.waitFor

/** The dynamic feed and the custom page against the stand-in server (signed in as a user following uploaders 1, 3 and 5). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class DynamicFeedTest {
    /**
     * The annotation goes on the getter because JUnit looks for a public member and a Kotlin
     * property's backing field is private; each test gets its own signed-in rule.
     */
    @get:Rule val standIn = StandIn(signedIn = true)

    /**
     * Runs the whole setup lifecycle and makes the activity visible, then adds the fragment with
     * commitNow so its view exists when this returns; the activity is returned for tests that send
     * it key events.
     */
    private fun host(fragment: Fragment): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().visible().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    /**
     * Every item is cast to VideoCard, so any other item type fails the test; the set drops
     * repeats, so it shows which uploaders appear, not how many videos each has.
     */
    private fun owners(fragment: DynamicFragment) = fragment.adapter.items.map { (it as VideoCard).ownerMid }.toSet()

    @Test
    fun feedShowsTheFollowedUploadersVideosPageByPage() {
        val feed = DynamicFragment()
        host(feed)
        // the first page (10) is short of the screen, so the grid asks for the rest at once
        waitFor("feed") { feed.repository.state.endReached && !feed.repository.state.loading && feed.adapter.items.size == 15 }
        assertEquals(setOf(1L, 3L, 5L), owners(feed))
        assertEquals("River animation #1", (feed.adapter.items[0] as VideoCard).title)
        // Comparing the distinct bvids with the 15 items checks that the page loaded after the
        // first 10 added no video twice.
        assertEquals(15, feed.adapter.items.map { (it as VideoCard).bvid }.toSet().size)

        // a refresh starts over and shows each video once
        feed.refreshList()
        // The end and loading flags already held before the refresh, so the swipe spinner is also
        // checked; otherwise the counts could be read before the refresh had started over.
        waitFor("refreshed") { !feed.binding!!.swipeRefresh.isRefreshing && feed.repository.state.endReached && !feed.repository.state.loading }
        assertEquals(15, feed.adapter.items.map { (it as VideoCard).bvid }.toSet().size)
        assertEquals(15, feed.adapter.items.size)
    }

    @Test
    fun customPageTabListsItsItems() {
        // Saved before LibrarySource is created, so its tabs come from this config: a dynamic tab
        // and a history tab, the two awaited below.
        AppSession.prefs.setCustomPageConfig(CustomPageConfig(listOf(CustomPageTabConfig("dynamic", null), CustomPageTabConfig("history", null)), true))
        val page = LibrarySource()
        host(page)
        // binding is null until the fragment's view exists, hence the null check before reading
        // the tab count.
        waitFor("tabs") { page.binding != null && page.binding.tabLayout.tabCount == 2 }
        assertEquals("动态", page.binding.tabLayout.getTabAt(0)!!.text.toString())
        // The pager creates its pages on its own schedule, so the first page is polled for rather
        // than read at once.
        waitFor("first tab's page") { page.pageAt(0) is DynamicFragment }
        val feed = page.pageAt(0) as DynamicFragment
        waitFor("its list") { feed.adapter.items.size == 15 }
        assertEquals(setOf(1L, 3L, 5L), owners(feed))
    }

    @Test
    fun focusingTheSecondTabShowsItsPageAndDownEntersIt() {
        AppSession.prefs.setCustomPageConfig(CustomPageConfig(listOf(CustomPageTabConfig("dynamic", null), CustomPageTabConfig("popular", null)), true))
        val page = LibrarySource()
        val activity = host(page)
        waitFor("tabs") { page.binding != null && page.binding.tabLayout.tabCount == 2 }
        // The tab views sit inside the TabLayout's first child, its strip ViewGroup; index 1 there
        // is the popular tab's view.
        val secondTab = (page.binding.tabLayout.getChildAt(0) as ViewGroup).getChildAt(1)
        // Only focus is moved, with no click; the next check expects the pager to follow the
        // focused tab to item 1.
        assertTrue(secondTab.requestFocus())
        assertEquals(1, page.binding.pager.currentItem)
        waitFor("second page loaded") { ((page.pageAt(1) as? VideoGridFragment)?.adapter?.itemCount ?: 0) > 0 }
        // Down goes to the activity rather than to the tab, so it takes the normal focus search
        // from the focused tab into the loaded page.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        waitFor("focus in the page") { page.hasFocusedPage() }
        // Back from the page goes to its tab first
        assertTrue(page.handleBackPressed())
        waitFor("its tab focused") { secondTab.hasFocus() }
    }
}
