/*
 * Robolectric test that starts the following list activity against the StandIn rule's signed-in
 * server and waits until the adapter has rows and the refresh spinner has stopped. It then checks
 * the order of the followed user ids and one row's bound views. It also checks that a load past
 * the last page and a refresh leave the same rows, and that clicking a row starts the uploader
 * detail activity with that row's id and name.
 */
package blbl.cat3399.feature.following

import android.view.View
import android.widget.TextView
import app.model.FollowingEntry
import blbl.cat3399.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stubserver.StandIn
import stubserver.StandIn.Companion.waitFor

/** The following list against the stand-in server: rows of the signed-in user's followings, refresh, a row opens the UP page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class FollowingListActivityTest {
    @get:Rule val standIn = StandIn(signedIn = true)

    /**
     * Followed user ids in adapter order; each item is cast to FollowingEntry, so any other item
     * type fails the test.
     */
    private fun ids(activity: FollowingListActivity) = activity.adapter.items.map { (it as FollowingEntry).mid }

    @Test
    fun rowsShowTheFollowingsOnceAndARowOpensTheUpPage() {
        val activity = Robolectric.buildActivity(FollowingListActivity::class.java).setup().visible().get()
        waitFor("first page") { activity.adapter.items.isNotEmpty() && !activity.binding.refresh.isRefreshing }
        // The server gives the followings in the order 5, 3, 1, and the login button stays GONE
        // because the rule signs in.
        assertEquals(listOf(5L, 3L, 1L), ids(activity))
        assertEquals(View.GONE, activity.binding.loginButton.visibility)

        // The holder for position 0 exists only after the recycler has laid out, which the visible
        // setup and the wait above provide.
        val row = activity.binding.recycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Epsilon Tech", row.findViewById<TextView>(R.id.tv_name)!!.text.toString())
        assertEquals("Gadget reviews", row.findViewById<TextView>(R.id.tv_sign)!!.text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.tv_badge_live)!!.visibility)

        // the last page was loaded: asking again adds nothing, and a refresh shows each user once again
        activity.loadPage(false)
        // loadPage(false) after the last page must add no rows; waiting for the loading flag lets
        // any request it did start finish before the refresh begins.
        waitFor("no new page") { !activity.paging.state.loading }
        activity.refresh()
        waitFor("refreshed") { !activity.binding.refresh.isRefreshing && !activity.paging.state.loading }
        assertEquals(listOf(5L, 3L, 1L), ids(activity))

        activity.binding.recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Robolectric records started activities instead of launching them; nextStartedActivity
        // hands back the Intent the row click sent.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(UpDetailActivity::class.java.name, started.component!!.className)
        assertEquals(5L, started.getLongExtra("mid", 0))
        assertEquals("Epsilon Tech", started.getStringExtra("name"))
    }
}
