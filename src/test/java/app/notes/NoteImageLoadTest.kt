package app.notes

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StandIn

/** A note's pictures reach the cache and every waiter; a failed load hands them an empty list. */
@RunWith(RobolectricTestRunner::class)
class NoteImageLoadTest {
    @get:Rule val standIn = StandIn()

    private fun load(cvid: Long): List<String> {
        var got: List<String>? = null
        synchronized(NoteRepo.lock) { NoteRepo.pending.getOrPut(cvid) { ArrayList() }.add { got = it } }
        runBlocking { coroutineScope { noteImageLoad(cvid) } }
        assertTrue(synchronized(NoteRepo.lock) { cvid !in NoteRepo.pending })
        return got!!
    }

    @Test
    fun aNotesPicturesReachTheWaiterAndTheCache() {
        // the stand-in's note 1005 is the two-part video 1005: its cover, then a shot per part
        val images = load(1005L)
        assertEquals(listOf("/media/img/v1005.png", "/media/img/shot10051.png", "/media/img/shot10052.png"), images.map { it.substringAfter(standIn.server.baseUrl()) })
        assertEquals(images, NoteRepo.cache.get(1005L))
    }

    @Test
    fun anUnknownNoteGivesTheWaiterNoPictures() {
        assertEquals(emptyList<String>(), load(999999L))
    }
}
