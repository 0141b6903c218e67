/*
 * Robolectric tests for the uploader detail activity, opened with an Intent that carries mid and
 * name extras. They follow two data paths: the uploads list with the header counts, and the
 * collection sections, whose rows page in more videos when Right is pressed on the last card,
 * tracked through sectionRuntimes. The follow tests click the follow button and read the relation
 * back both from the activity's flags and from the server through BiliApi. They also check that
 * removing the bili_jct cookie turns a follow into a re-login toast. toastText reads the toast
 * view that the app tags onto the content view.
 */
package blbl.cat3399.feature.following

import android.content.Intent
import android.view.KeyEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.feed.BiliApi
import app.focus.ToastUtils
import app.updetail.SectionViewHolder
import app.updetail.UpDetailSection
import blbl.cat3399.R
import blbl.cat3399.core.model.VideoCard
import kotlinx.coroutines.runBlocking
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

/** The UP detail page against the stand-in server: collection rows, Right at a row's end, follow and unfollow. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class UpDetailActivityTest {
    @get:Rule val standIn = StandIn(signedIn = true)

    /**
     * Starts the activity with the two extras it reads and takes it through create, start, resume
     * and visible, so its first loads are already running when the test starts polling.
     */
    private fun open(mid: Long, name: String): UpDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), UpDetailActivity::class.java)
            .putExtra("mid", mid).putExtra("name", name)
        return Robolectric.buildActivity(UpDetailActivity::class.java, intent).setup().visible().get()
    }

    /**
     * The view holder of the first section row; the cast fails if position 0 is not laid out or
     * holds another holder type.
     */
    private fun row(activity: UpDetailActivity): SectionViewHolder =
        activity.binding.recyclerView.findViewHolderForAdapterPosition(0) as SectionViewHolder

    /**
     * Titles come from the first section's data rather than from the screen, because that list is
     * what grows when the row loads a page.
     */
    private fun titles(activity: UpDetailActivity): List<String> =
        (activity.sectionAdapter.sections[0] as UpDetailSection).videos.map { (it as VideoCard).title }

    @Test
    fun collectionRowsShowAndRightAtTheEndLoadsTheRest() {
        val activity = open(1, "Alpha Studio")
        // the header's counts and the uploads tab, newest first
        waitFor("uploads") { activity.videoAdapter.items.size == 5 && activity.binding.counts.text.isNotEmpty() }
        assertEquals("关注 0  粉丝 1  投稿 5", activity.binding.counts.text.toString())
        assertEquals("River animation #1", activity.videoAdapter.items[0].title)
        // After these five uploads the upload list reports its end.
        assertTrue(activity.videosEnd)

        // Selecting tab 1 starts the collections load, and sections stays empty until it answers.
        activity.binding.tabs.getTabAt(1)!!.select()
        waitFor("sections") { activity.sectionAdapter.sections.isNotEmpty() && !activity.binding.refresh.isRefreshing }
        assertEquals("Alpha Studio", activity.binding.name.text.toString())
        // The title carries the collection's name and its total of 4, while the row holds only
        // three videos at first.
        assertEquals("合集：Alpha shorts（4）", (row(activity).binding.title as TextView).text.toString())
        // the row starts with the collection's first videos, oldest first
        assertEquals(listOf("Meadow animation #19", "Orbit animation #13", "Noodle animation #7"), titles(activity))

        // Right on the last video of the row asks for the collection's next page; only new videos are added, at the end.
        val videos = row(activity).binding.recyclerVideos as RecyclerView
        // The row's inner RecyclerView lays out its cards on its own, so the third card's holder
        // is polled for before it is focused.
        waitFor("row laid out") { videos.findViewHolderForAdapterPosition(2) != null }
        val last = videos.findViewHolderForAdapterPosition(2)!!.itemView
        assertTrue(last.requestFocus())
        // A true return shows that Right on the last card was consumed instead of letting focus
        // leave the row.
        assertTrue(last.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)))
        waitFor("next page") { titles(activity).size == 4 }
        assertEquals(listOf("Meadow animation #19", "Orbit animation #13", "Noodle animation #7", "River animation #1"), titles(activity))
        assertEquals(4, videos.adapter!!.itemCount)
        // sectionRuntimes keeps the paging state per section; once the page with the fourth video
        // has loaded, finished must be set.
        waitFor("load ended") { !activity.sectionRuntimes.values.first().loading }
        assertTrue(activity.sectionRuntimes.values.first().finished)
    }

    @Test
    fun followButtonUnfollowsAndFollowsAgainAsTheServerReadsBack() {
        val activity = open(1, "Alpha Studio")
        // The follow state arrives with the header; 已关注 on the button means the signed-in user
        // already follows uploader 1.
        waitFor("header") { activity.binding.followButton.text.toString() == "已关注" }

        // the pressed button keeps the focus while the request runs
        assertTrue(activity.binding.followButton.requestFocus())
        activity.binding.followButton.performClick()
        // Checked right after the click: the busy flag is set while the request runs, and the
        // button has kept the focus.
        assertTrue(activity.isRelationBusy && activity.binding.followButton.isFocused)
        waitFor("unfollowed") { !activity.isRelationBusy && !activity.isFollowing }
        assertEquals("已取关", toastText(activity))
        // fetchSpaceAccInfo asks the server itself, so this checks that the unfollow reached it
        // and did not only change the local flag.
        assertFalse(runBlocking { BiliApi.fetchSpaceAccInfo(1) }.isFollowed)
        // the following list no longer shows the uploader
        val list = Robolectric.buildActivity(FollowingListActivity::class.java).setup().visible().get()
        waitFor("following list") { list.adapter.items.isNotEmpty() && !list.binding.refresh.isRefreshing }
        // Uploader 1 is gone from the followings 5, 3, 1 that the list test sees.
        assertEquals(listOf(5L, 3L), list.adapter.items.map { (it as app.model.FollowingEntry).mid })

        activity.binding.followButton.performClick()
        waitFor("followed") { !activity.isRelationBusy && activity.isFollowing }
        assertEquals("已关注", activity.binding.followButton.text.toString())
        assertTrue(runBlocking { BiliApi.fetchSpaceAccInfo(1) }.isFollowed)
    }

    @Test
    fun followWithoutTheCsrfCookieAsksToLogInAgain() {
        // Uploader 2 has no collection sections, so empty sections and a stopped spinner mark the
        // end of the first load.
        val activity = open(2, "Beta Kitchen")
        waitFor("header") { activity.sectionAdapter.sections.isEmpty() && !activity.binding.refresh.isRefreshing }
        // Takes the csrf cookie out of the session while keeping the others, so the follow request
        // is sent from an incomplete sign-in.
        app.net.api.AppSession.cookies.remove(setOf("bili_jct"))
        activity.binding.followButton.performClick()
        waitFor("answer") { !activity.isRelationBusy }
        // The toast asks for a new sign-in, and the follow flag stays false.
        assertEquals("登录态不完整，请重新登录", toastText(activity))
        assertFalse(activity.isFollowing)
    }

    /**
     * The app's toast is a view stored as a tag on the content view under tag_toast_view; its
     * message TextView holds the last text shown. This throws if no toast view has been tagged
     * yet.
     */
    private fun toastText(activity: UpDetailActivity): String {
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!
        val toast = content.getTag(R.id.tag_toast_view) as android.view.View
        return toast.findViewById<TextView>(R.id.toast_message)!!.text.toString()
    }
}
