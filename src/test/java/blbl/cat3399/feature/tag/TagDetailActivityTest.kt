/*
 * Opens TagDetailActivity with a region id, tag id and tag name in its intent, waits until loading
 * has stopped and the adapter holds items, then checks the header text, the card titles, whether
 * paging ended and which SettingsEntry source filled the list. The StandIn rule serves the
 * responses for each test.
 */
package blbl.cat3399.feature.tag

import android.content.Intent
import android.widget.TextView
import blbl.cat3399.core.model.VideoCard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import app.tagdetail.coroutines.SettingsEntry
import stubserver.StandIn
import stubserver.StandIn.Companion.waitFor

/** A tag's videos in a region against the stand-in server, and the region's newest when the tag has none. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TagDetailActivityTest {
    @get:Rule val standIn = StandIn()

    /**
     * Puts the extras "rid", "tag_id" and "tag_name" on the intent, then runs the activity through
     * setup() and visible(), so its first load has already started when this returns.
     */
    private fun open(rid: Int, tagId: Long, name: String): TagDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), TagDetailActivity::class.java)
            .putExtra("rid", rid).putExtra("tag_id", tagId).putExtra("tag_name", name)
        return Robolectric.buildActivity(TagDetailActivity::class.java, intent).setup().visible().get()
    }

    /**
     * Casts each adapter item to VideoCard, so any other kind of item in the list throws and fails
     * the test.
     */
    private fun titles(activity: TagDetailActivity) = activity.adapter.items.map { (it as VideoCard).title }

    @Test
    fun theTagsVideosNewestFirst() {
        val activity = open(1, 201, "Animation")
        // Both conditions must hold: an idle loader with an empty list keeps waiting.
        waitFor("page") { !activity.isLoading && activity.adapter.items.isNotEmpty() }
        // The header prefixes the tag name with '#', so "Animation" is shown as "#Animation".
        assertEquals("#Animation", activity.binding.title.text.toString())
        assertEquals(listOf("River animation #1", "Noodle animation #7", "Orbit animation #13", "Meadow animation #19", "Garden animation #25"), titles(activity))
        // With these five cards endReached must already be true, so no further page is expected.
        assertTrue(activity.endReached)
        assertEquals(SettingsEntry.DYNAMIC_TAG, activity.source)
    }

    @Test
    fun aTagWithoutVideosShowsTheRegionsNewest() {
        val activity = open(1, 999, "nothing")
        waitFor("page") { !activity.isLoading && activity.adapter.items.isNotEmpty() }
        // Tag 999 in region 1 is expected to switch the source to NEW_DYNAMIC, whose first card is
        // also the first card of tag 201.
        assertEquals(SettingsEntry.NEW_DYNAMIC, activity.source)
        assertEquals("River animation #1", titles(activity)[0])
    }
}
