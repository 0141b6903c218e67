/*
 * Runs the video grid fragment and the detail and region activities under Robolectric against the
 * StandIn HTTP server, which the rule provides to each test. Each test either hosts a fragment in
 * a bare FragmentActivity or builds an activity from an intent. It then polls with waitFor until
 * the asynchronous loads reach the adapters or views, and only then asserts. Tests that act for a
 * user call login first, so the server accepts likes, coins, watch-later entries and dismissals.
 * Started activities are read back as intents from the Robolectric shadow, so only their target
 * class and extras are checked.
 */
package app.card

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.feed.ApiService
import blbl.cat3399.R
import blbl.cat3399.core.model.VideoCard
import blbl.cat3399.feature.player.PlayerActivity
import blbl.cat3399.feature.video.RegionDetailActivity
import blbl.cat3399.feature.video.VideoDetailActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StandIn
import stubserver.StandIn.Companion.waitFor

/** The card pages against the stand-in server: the home grids, a card's long-press action, the video detail page and a region page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class CardPagesTest {
    /**
     * As a per-test rule, each test gets its own StandIn instance, so stopping its server in one
     * test leaves the other tests untouched.
     */
    @get:Rule val standIn = StandIn()

    /**
     * Fails the test at once unless StandIn.signIn returns 0.
     */
    private fun login() = assertEquals(0, StandIn.signIn())

    /**
     * Builds and resumes an empty FragmentActivity, then adds the fragment with commitNow rather
     * than commit. The fragment's view therefore already exists on return, and callers may call
     * requireView straight away.
     */
    private fun hostFragment(fragment: Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    /**
     * Reads the cards from whichever adapter the recycler holds. Any other adapter type gives an
     * empty list, and a view without R.id.recycler fails on the !!.
     */
    private fun cardsOf(root: View): List<VideoCard> = when (val adapter = root.findViewById<RecyclerView>(R.id.recycler)!!.adapter) {
        is RecommendAdapter -> adapter.items
        is FavItemAdapter -> adapter.items
        else -> emptyList()
    }

    /**
     * scrollToPosition only asks for a layout, so the holder may not exist yet. Clicking before
     * waitFor sees it would hit a null on the !!.
     */
    private fun clickCard(recycler: RecyclerView, position: Int) {
        recycler.scrollToPosition(position)
        waitFor("card $position laid out") { recycler.findViewHolderForAdapterPosition(position) != null }
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun recommendGridPagesToItsEndWithoutRepeatsAndOpensTheDetailPage() {
        // The "source" argument picks the feed the grid loads: "recommend" here, "popular" in the
        // long-press test.
        val fragment = VideoGridFragment().apply { arguments = Bundle().apply { putString("source", "recommend") } }
        val activity = hostFragment(fragment)
        val root = fragment.requireView()
        // 24 cards, then the rest on the next page; the third page is empty and ends the grid.
        waitFor("two pages") { cardsOf(root).size == 30 }
        // Taken once both pages have arrived, and used below to check the extras of the click.
        val cards = cardsOf(root)
        // Distinct stable keys across all 30 cards show that neither page repeated a card.
        assertEquals(30, cards.map { it.stableKey() }.toSet().size)
        // Time passes and the main looper drains, so that a further page request would have
        // landed. The count staying at 30 shows the empty page ended the paging.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(30, cardsOf(root).size)

        // Opens the fourth card, whose bvid must reach the detail page as an extra.
        clickCard(root.findViewById<RecyclerView>(R.id.recycler)!!, 3)
        // Reads the intent the click started from this activity, without launching it.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, started.component!!.className)
        assertEquals(cards[3].bvid, started.getStringExtra("bvid"))
    }

    @Test
    fun aGridWhoseServerIsDownStopsItsSpinner() {
        // The server stops before the fragment exists, so the grid's very first load fails.
        standIn.server.stop()
        val fragment = VideoGridFragment().apply { arguments = Bundle().apply { putString("source", "recommend") } }
        hostFragment(fragment)
        val swipe = fragment.requireView() as SwipeRefreshLayout
        // The spinner must also turn off when the load fails; if it did not, this wait could never
        // be met.
        waitFor("failed load") { !swipe.isRefreshing }
        assertEquals(0, cardsOf(swipe).size)
    }

    @Test
    fun refreshBringsAScrolledGridBackToItsTop() {
        val fragment = VideoGridFragment().apply { arguments = Bundle().apply { putString("source", "recommend") } }
        hostFragment(fragment)
        val recycler = fragment.requireView().findViewById<RecyclerView>(R.id.recycler)!!
        // Cast so the first visible position can be read both before and after the refresh.
        val layout = recycler.layoutManager as GridLayoutManager
        // At least a full first page of 24 cards must be present before the grid can be scrolled
        // past its top.
        waitFor("grid loaded") { cardsOf(recycler.rootView).size >= 24 }
        // A card leaving the screen within 500 ms of the last D-pad key (time 0 when none was pressed) makes the grid's
        // scroll helper put focus back on the first card, which scrolls the grid back up; so the clock passes that window first.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        // Moves far enough down that the first card leaves the screen.
        recycler.scrollToPosition(20)
        // The scroll has taken effect only once layout no longer shows position 0 first.
        waitFor("grid scrolled") { layout.findFirstVisibleItemPosition() > 0 }
        // The test requires refreshList to report true for a loaded, scrolled grid.
        assertTrue(fragment.refreshList())
        // The refresh counts as finished only when refreshRequested has cleared and the first
        // visible row is back at 0. Checking just one of the two could pass too early.
        waitFor("grid back at its top") { !fragment.refreshRequested && layout.findFirstVisibleItemPosition() == 0 }
        // The remembered focus position is reset to the first card as well.
        assertEquals(0, fragment.lastFocusedPosition)
    }

    @Test
    fun detailPageShowsTheVideoAndALikeIsReadBack() {
        // Liking and giving a coin need a signed-in session.
        login()
        // Takes a real card from the feed, so the intent carries the bvid and aid the server
        // knows.
        val card = runBlocking { ApiService.feed(1, 30) }.items.first { it.bvid == "BV1st0001001" }
        val controller = Robolectric.buildActivity(VideoDetailActivity::class.java, VideoDetailActivity.intent(
            RuntimeEnvironment.getApplication(), card)).setup()
        val page = controller.get()
        // The page counts as loaded once the stats text is set and the recommendation list is
        // filled. Both arrive asynchronously.
        waitFor("detail loaded") { page.statsText != null && page.recommendAdapter.itemCount > 0 }
        // Position 0 of the detail recycler holds the header, with its title, stats and action
        // buttons.
        val header = page.binding.recycler.findViewHolderForAdapterPosition(0) as VideoHeaderActions
        assertEquals("River animation #1", header.binding.title.text.toString())
        assertTrue(header.binding.stats.text.contains("观看"))
        assertEquals(listOf("Animation", "river"), page.tags.map { it.name })
        // The video itself is kept out of its own recommendations.
        assertTrue(page.recommendAdapter.items.none { it.bvid == card.bvid })
        // The season list holds four episodes, compared as a set so that their order does not
        // matter.
        assertEquals(setOf("BV1st0001001", "BV1st0001007", "BV1st0001013", "BV1st0001019"), page.seasonCards.map { it.bvid }.toSet())
        // seasonIndex must point at the opened video within seasonCards.
        assertEquals(page.seasonCards.indexOfFirst { it.bvid == card.bvid }, page.seasonIndex)

        header.binding.like.performClick()
        // Waits until the like state is set and likeJob is no longer active, so the server has the
        // like before it is read back.
        waitFor("like sent") { page.isLiked && page.likeJob?.isActive != true }
        assertEquals("已点赞", header.binding.like.text.toString())
        // After the like, ApiService.f returns true for this card's bvid and aid.
        assertEquals(true, runBlocking { ApiService.f(card.bvid, card.aid) })

        header.binding.coin.performClick()
        // The coin is done once the count is 1 and coinJob has been cleared back to null.
        waitFor("coin sent") { page.coinCount == 1 && page.coinJob == null }
        // ApiService.d returns 1 for this card after the single coin.
        assertEquals(1, runBlocking { ApiService.d(card.bvid, card.aid) })

        // A new page of the same video reads the like back from the server.
        val again = Robolectric.buildActivity(VideoDetailActivity::class.java, VideoDetailActivity.intent(page, card)).setup().get()
        // The new page reaches isLiked only through its own load from the server, since it is a
        // separate activity instance.
        waitFor("state read back") { again.isLiked }

        // The first page's header still works after the second page opened. Its play button starts
        // the player.
        header.binding.play.performClick()
        val player = shadowOf(page).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertEquals(card.bvid, player.getStringExtra("bvid"))
        // The aid travels as a Long extra. The -1 default makes a missing extra fail the
        // comparison.
        assertEquals(card.aid, player.getLongExtra("aid", -1L))
    }

    @Test
    fun regionPagePlaysACardWithTheRegionAsPlaylist() {
        // The region page gets only its rid and title as extras.
        val intent = Intent(RuntimeEnvironment.getApplication(), RegionDetailActivity::class.java)
            .putExtra("rid", 3).putExtra("title", "Music")
        val page = Robolectric.buildActivity(RegionDetailActivity::class.java, intent).setup().get()
        // Waits for isLoading to drop as well as for items to appear, so endReached below reflects
        // a finished load.
        waitFor("region loaded") { page.adapter.itemCount > 0 && !page.isLoading }
        assertEquals("Music", page.binding.title.text.toString())
        // All 5 region cards arrive, and endReached is already set after that first load.
        assertEquals(5, page.adapter.itemCount)
        assertTrue(page.endReached)
        // Clicks the second card, so the playlist index checked below is 1.
        clickCard(page.binding.recycler, 1)
        val player = shadowOf(page).nextStartedActivity
        assertEquals(page.adapter.items[1].bvid, player.getStringExtra("bvid"))
        // The player receives the clicked position and a non-empty playlist_token, which tie the
        // played card to the region's list.
        assertEquals(1, player.getIntExtra("playlist_index", -1))
        assertTrue(player.getStringExtra("playlist_token")!!.isNotEmpty())
    }

    @Test
    fun longPressOverlayAddsACardToWatchLater() {
        login()
        // The popular feed is used here, and watch-later needs the login above.
        val fragment = VideoGridFragment().apply { arguments = Bundle().apply { putString("source", "popular") } }
        hostFragment(fragment)
        val recycler = fragment.requireView().findViewById<RecyclerView>(R.id.recycler)!!
        waitFor("grid loaded") { cardsOf(recycler.rootView).isNotEmpty() }
        val adapter = recycler.adapter as RecommendAdapter
        waitFor("card laid out") { recycler.findViewHolderForAdapterPosition(0) != null }
        val card = adapter.items[0]
        // The long press opens the card's action overlay; Enter runs its first action, watch-later.
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        // Draining the main looper lets the long press open the overlay before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The overlay is found by card and position. The !! fails the test if none was opened.
        val overlay = adapter.findActionOverlay(card, 0)!!
        // The first overlay action wraps the WATCH_LATER selection.
        assertEquals(Selection.WATCH_LATER, (overlay.actions[0] as DensityContextWrapper).selection)
        // While the overlay is open, a click on the card runs the selected action instead of
        // opening the card.
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Polls the server's watch-later list until the card shows up there.
        waitFor("watch-later added") { runBlocking { ApiService.watchLater() }.any { it.bvid == card.bvid } }
        // Running the action clears the adapter's selection.
        assertEquals(null, adapter.selectedKey)
    }

    @Test
    fun notInterestedTakesTheCardOffTheGridAndTheServersFeed() {
        login()
        val fragment = VideoGridFragment().apply { arguments = Bundle().apply { putString("source", "recommend") } }
        hostFragment(fragment)
        val recycler = fragment.requireView().findViewById<RecyclerView>(R.id.recycler)!!
        val adapter = recycler.adapter as RecommendAdapter
        waitFor("card laid out") { adapter.items.isNotEmpty() && recycler.findViewHolderForAdapterPosition(0) != null }
        val card = adapter.items[0]
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Reads the selections of all the overlay actions in their order.
        val actions = adapter.findActionOverlay(card, 0)!!.actions.map { (it as DensityContextWrapper).selection }
        // Picks DISMISS by its index rather than by a fixed position, so a change in action order
        // does not break the test.
        adapter.selectedIndex = actions.indexOf(Selection.DISMISS)
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The grid loads again without the card, and the server leaves it out of the feed.
        waitFor("card dismissed") { adapter.items.isNotEmpty() && adapter.items.none { it.bvid == card.bvid } }
        // Asks the server for a larger page of the recommend feed, so the card's absence is not
        // due to a short page.
        assertTrue(runBlocking { ApiService.recommendFeed(1, 50, 1) }.none { it.bvid == card.bvid })
    }
}
