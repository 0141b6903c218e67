/*
 * Drives SearchFragment inside a bare FragmentActivity on a TV-sized Robolectric screen, with the
 * StandIn rule answering its requests. Each test opens a fresh fragment with open(), then enters a
 * query through search(), the IME action or the on-screen keys. Results load off the main thread,
 * so the tests poll with waitFor until the controller's adapters or searchState show the server's
 * answer. Assertions read the fragment's binding, the adapters on its controller, the
 * "search_history" list in AppSession.prefs, and the Activities recorded by the Robolectric
 * shadow.
 */
package app.search

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.FragmentActivity
import app.model.FollowingEntry
import app.model.LiveAreaDetailItem
import app.model.SeasonItem
import app.net.api.AppSession
import blbl.cat3399.core.model.VideoCard
import blbl.cat3399.feature.following.UpDetailActivity
import blbl.cat3399.feature.my.BangumiDetailActivity
import blbl.cat3399.feature.player.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stubserver.StandIn
import stubserver.StandIn.Companion.waitFor

/** The search page against the stand-in server: a keyword's results, their next page, and opening a result. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class SearchFragmentTest {
    @get:Rule
    val standIn = StandIn()

    /**
     * visible() attaches the window so views are measured and laid out, which the childCount and
     * findViewHolderForAdapterPosition checks below depend on; commitNow() attaches the fragment
     * before returning, so binding and controller exist when the caller reads them, and idling the
     * main looper runs whatever the fragment posted while starting.
     */
    private fun open(): Pair<FragmentActivity, SearchFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().visible().get()
        val fragment = SearchFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to fragment
    }

    /**
     * Types the keyword and presses the search button as a user would; binding!! throws if the
     * fragment has no view, so open() must come first.
     */
    private fun search(fragment: SearchFragment, keyword: String) {
        val binding = fragment.binding!!
        binding.tvQuery.setText(keyword)
        binding.btnSearch.performClick()
    }

    @Test
    fun keywordShowsResultsAndTheNextPage() {
        val (_, fragment) = open()
        // the hot words are the most viewed titles, the first of them is the field's hint
        val hot = fragment.controller!!.hotAdapter
        // Both conditions are polled together because the adapter's items and the field's hint can
        // arrive at different times.
        waitFor("hot words") { hot.items.isNotEmpty() && fragment.searchState.hint != null }
        assertEquals("River music #16", hot.items[0])
        assertEquals("River music #16", fragment.binding!!.tvQuery.hint.toString())
        // Items in the adapter are not enough here: childCount above zero proves that the hot rows
        // were actually laid out on screen.
        waitFor("hot rows") { fragment.binding!!.recyclerHot.childCount > 0 }

        search(fragment, "#")
        val videos = fragment.controller!!.videoAdapter
        // The refresh indicator going off marks the first page's load as finished, so the scroll
        // below asks for the next page rather than racing the first one.
        waitFor("page 1", 20) { videos.items.isNotEmpty() && !fragment.binding!!.swipeRefresh.isRefreshing }
        // scrolling down to the grid's end asks for page 2 (a jump reports no downward move); then the tab has no more pages
        waitFor("the first rows", 20) { fragment.binding!!.recyclerResults.childCount > 0 }
        // A distance of 100_000 pixels overshoots any grid height, so the list lands at its last
        // row in one call.
        fragment.binding!!.recyclerResults.scrollBy(0, 100_000)
        // Worked count: two pages together make 30 cards, and endReached on tab 0's tracker shows
        // that no third request is expected.
        waitFor("both pages", 20) { videos.items.size == 30 && fragment.searchState.trackerFor(0).state.endReached }
        assertEquals(View.VISIBLE, fragment.binding!!.panelResults.visibility)
        // the results replace the history and the hot words, which can't be reached underneath
        assertFalse(fragment.binding!!.recyclerHot.isShown || fragment.binding!!.recyclerSuggest.isShown)
        // Submitting a keyword stores it in the history list, here as its only entry.
        assertEquals(listOf("#"), AppSession.prefs.loadList("search_history"))
        assertEquals("River music #16", (videos.items[0] as VideoCard).title)
        // Mapping to bvid and counting distinct ids proves that the second page appended 30
        // different cards and repeated none from page 1.
        assertEquals(30, videos.items.map { (it as VideoCard).bvid }.toSet().size)
    }

    @Test
    fun resultsOpenTheVideoAndTheUploader() {
        val (activity, fragment) = open()
        search(fragment, "Alpha")
        val controller = fragment.controller!!
        // With "Alpha", the server's answer is exactly five videos, all by the same owner.
        waitFor("videos") { controller.videoAdapter.items.size == 5 }
        assertTrue(controller.videoAdapter.items.all { (it as VideoCard).ownerName == "Alpha Studio" })
        val grid = fragment.binding!!.recyclerResults
        // Robolectric's getNextStartedActivity removes the intent it returns, so each later check
        // sees only what the next click started.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(PlayerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // the history suggests the keyword again while a part of it is typed
        fragment.binding!!.tvQuery.setText("al")
        // The suggestions update from posted work, so the looper is idled before reading them;
        // "al" matches the stored "Alpha" regardless of case.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Alpha"), controller.suggestAdapter.items)
        // Puts the full keyword back in the field before the tab switches below.
        fragment.binding!!.tvQuery.setText("Alpha")

        // the user tab: the uploader's row opens the UP page
        fragment.binding!!.tabLayout.getTabAt(3)!!.select()
        waitFor("users") { controller.userAdapter.items.isNotEmpty() }
        assertEquals(1L, (controller.userAdapter.items[0] as FollowingEntry).mid)
        // Idling lets the shared results grid rebind to the user rows before the first holder is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(UpDetailActivity::class.java.name, started.component!!.className)
        // The default 0 can't be mistaken for the uploader's mid 1, so this shows the extra was
        // really set.
        assertEquals(1L, started.getLongExtra("mid", 0))

        // the live tab: the uploader's room on air plays, the one off air only says so
        fragment.binding!!.tabLayout.getTabAt(4)!!.select()
        // One grid serves every tab by swapping adapters, so the wait also requires that
        // mediaAdapter is attached, or the holders found below could belong to the previous tab.
        waitFor("rooms") { controller.mediaAdapter.items.size == 2 && grid.adapter === controller.mediaAdapter }
        val rooms = controller.mediaAdapter.items.map { it as LiveAreaDetailItem }
        // Rooms are located by their live flag rather than by position, so the order the server
        // returns them in doesn't matter; the off-air click starts nothing, which makes
        // nextStartedActivity null.
        grid.findViewHolderForAdapterPosition(rooms.indexOfFirst { !it.live })!!.itemView.performClick()
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        grid.findViewHolderForAdapterPosition(rooms.indexOfFirst { it.live })!!.itemView.performClick()
        assertEquals(3001L, shadowOf(activity).nextStartedActivity.getLongExtra("room_id", 0))

        // the series tab: a season opens its page
        search(fragment, "Comet")
        fragment.binding!!.tabLayout.getTabAt(1)!!.select()
        waitFor("series") { controller.bangumiAdapter.items.isNotEmpty() && grid.adapter === controller.bangumiAdapter }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val season = shadowOf(activity).nextStartedActivity
        assertEquals(BangumiDetailActivity::class.java.name, season.component!!.className)
        assertEquals(802L, season.getLongExtra("season_id", 0))
    }

    @Test
    fun seriesAndFilmTabsEachShowTheirOwnResults() {
        val (_, fragment) = open()
        search(fragment, "o")
        val seasons = fragment.controller!!.bangumiAdapter
        // Selects a tab and waits until the shared adapter's season ids equal the list exactly,
        // order included.
        fun show(tab: Int, ids: List<Long>) {
            fragment.binding!!.tabLayout.getTabAt(tab)!!.select()
            waitFor("tab $tab") { seasons.items.map { (it as SeasonItem).seasonId } == ids }
        }
        // series and films share one adapter: coming back to the series reloads them
        show(1, listOf(801L, 802L))
        show(2, listOf(804L))
        // Going back to tab 1 after tab 2 must show 801 and 802 again, which proves the shared
        // adapter is refilled rather than left holding the film 804.
        show(1, listOf(801L, 802L))
    }

    @Test
    fun historyIsNewestFirstWithoutRepeatsAndClears() {
        val (_, fragment) = open()
        // typed with the IME: the field's search action submits
        val field = fragment.binding!!.tvQuery
        field.performClick()
        for (keyword in listOf("Alpha", "#", "alpha")) {
            field.setText(keyword)
            // Worked trace: "Alpha" gives [Alpha]; "#" gives [#, Alpha]; "alpha" drops "Alpha" as
            // the same word ignoring case and goes first, giving [alpha, #].
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        assertEquals(listOf("alpha", "#"), AppSession.prefs.loadList("search_history"))
        // The field still holds "alpha", so only the history entry that matches it is suggested.
        assertEquals(listOf("alpha"), fragment.controller!!.suggestAdapter.items)
        fragment.binding!!.tvQuery.setText("")
        // After the field is emptied and the posted update runs, the whole history is suggested,
        // newest first.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("alpha", "#"), fragment.controller!!.suggestAdapter.items)
        // The clear button empties both the stored list and the suggestions at once; no looper
        // idle is needed before the checks.
        fragment.binding!!.btnClearHistory.performClick()
        assertEquals(emptyList<String>(), AppSession.prefs.loadList("search_history"))
        assertEquals(emptyList<String>(), fragment.controller!!.suggestAdapter.items)
    }

    @Test
    fun aSortChangeReordersTheResults() {
        val (_, fragment) = open()
        search(fragment, "#")
        val videos = fragment.controller!!.videoAdapter
        // The default order puts the most viewed title first.
        waitFor("most viewed first") { videos.items.isNotEmpty() && !fragment.binding!!.swipeRefresh.isRefreshing }
        assertEquals("River music #16", (videos.items[0] as VideoCard).title)
        // the picker's third entry, newest first; the tab reloads in that order
        ChoicePickerListener(FilterHelper.entries, fragment.coordinator!!, 0).invoke(2, "")
        waitFor("newest first") { videos.items.isNotEmpty() && (videos.items[0] as VideoCard).title == "River animation #1" }
        // The chosen order is kept in searchState, not only applied to this one load.
        assertEquals(FilterHelper.PubDate, fragment.searchState.sortMode)
    }

    @Test
    fun anEmptyQueryStaysOnTheKeyboard() {
        val (_, fragment) = open()
        // Pressing search with an empty field must neither open the results panel nor write an
        // empty entry to the history.
        fragment.binding!!.btnSearch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, fragment.binding!!.panelResults.visibility)
        assertEquals(emptyList<String>(), AppSession.prefs.loadList("search_history"))
        // the on-screen keyboard's keys type into the query
        val keys = fragment.binding!!.recyclerKeys
        for (key in listOf("A", "B")) {
            // Each key's position is found by matching the item's text to the key, ignoring case,
            // in historyAdapter's items; that position is then used in recyclerKeys.
            val at = fragment.controller!!.historyAdapter.items.indexOfFirst { it.toString().equals(key, ignoreCase = true) }
            keys.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        }
        // Keys append in the order they are pressed.
        assertEquals("AB", fragment.binding!!.tvQuery.text.toString())
    }
}
