package app.loader

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The paging rules the list screens rest on: keys, the end, one load at a time, invalidate. */
class ResourceLoaderTest {
    /** Pages 1..3 of two items; page 3 is the last. */
    private fun page(key: Int, fetched: Any?): PagedResult<String> =
        PagedResult(listOf("$key-a", "$key-b"), key + 1, key == 3)

    @Test
    fun pagesFollowTheNextKeyUntilTheEnd() = runBlocking {
        val loader = ResourceLoader<Int, String>(1)
        val asked = ArrayList<Int>()
        var answer: Any? = null
        val fetch: suspend (Int) -> Any? = { key -> asked += key; answer }

        // A fetch that returns nothing keeps the key, so the next load asks for page 1 again.
        assertTrue(loader.load(false, fetch, ::page) is SettingsEntry)
        answer = "page"
        assertEquals(LoadResult(listOf("1-a", "1-b"), true), loader.load(true, fetch, ::page))
        assertEquals(listOf("2-a", "2-b"), loader.load(false, fetch, ::page).toLoadResult()!!.items)
        loader.load(false, fetch, ::page)
        assertTrue(loader.state.endReached)
        assertEquals(Skipped(false, SkipReason.EndReached), loader.load(false, fetch, ::page))
        assertEquals(listOf(1, 1, 2, 3), asked)
    }

    @Test
    fun invalidateDropsTheRunningLoadAndStartsOver() = runBlocking {
        val loader = ResourceLoader<Int, String>(1)
        val release = CompletableDeferred<Unit>()
        val slow = async { loader.load(false, { release.await(); "page" }, ::page) }
        while (!loader.state.loading) kotlinx.coroutines.yield()
        assertEquals(Skipped(false, SkipReason.AlreadyLoading), loader.load(false, { "page" }, ::page))

        loader.invalidate()
        val fresh = loader.load(true, { key -> assertEquals(1, key); "page" }, ::page)
        release.complete(Unit)
        assertEquals(Superseded(false), slow.await())
        assertEquals(LoadResult(listOf("1-a", "1-b"), true), fresh)
        assertEquals(2, loader.state.nextKey)
        assertEquals(1L, loader.state.generation)
    }
}
