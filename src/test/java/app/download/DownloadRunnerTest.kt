/*
 * Downloads a file from the StandIn server through DownloadRunner, using the session's CDN OkHttp
 * client, and records every state the callback receives. On success it compares the file with a
 * second fetch of the same URL. It then expects one ConnectingState.INSTANCE followed only by
 * DownloadProgress states, each holding the served size as its total and never going backwards. A
 * refused URL must raise an IOException after only the connecting state.
 */
package app.download

import app.net.api.AppSession
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StandIn
import java.io.File
import java.io.IOException

/** A download into a file reports connecting, then its progress against the announced size, and completes. */
@RunWith(RobolectricTestRunner::class)
class DownloadRunnerTest {
    companion object {
        @get:ClassRule @JvmStatic val standIn = StandIn()
    }

    @Test
    fun downloadReportsProgressAndCompletes() {
        val url = standIn.server.baseUrl() + "/media/lib/libtest-x86.zip"
        val target = File(RuntimeEnvironment.getApplication().cacheDir, "download.zip")
        val states = mutableListOf<DownloadState>()
        val result = runBlocking {
            // The callback adds each state to the list in the order it is reported.
            DownloadRunner(AppSession.cdnOkHttp).downloadToFile(url, target, { state: DownloadState -> states.add(state) })
        }

        // The runner returns the very File it was given.
        assertSame(target, result)
        // Fetches the same URL again to get the reference bytes.
        val served = AppSession.cdnOkHttp.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
        assertArrayEquals(served, target.readBytes())
        assertSame(ConnectingState.INSTANCE, states.first())
        // Every state after the first must be a DownloadProgress, or the cast fails the test.
        val progress = states.drop(1).map { it as DownloadProgress }
        assertTrue(states.toString(), progress.isNotEmpty())
        assertTrue(progress.all { it.totalBytes == served.size.toLong() && it.downloadedBytes in 1..served.size })
        // Sorting leaves the list unchanged only if the downloaded byte counts never decreased.
        assertEquals(progress.map { it.downloadedBytes }.sorted(), progress.map { it.downloadedBytes })
    }

    @Test
    fun refusedDownloadFailsAfterConnecting() {
        val target = File(RuntimeEnvironment.getApplication().cacheDir, "missing.zip")
        val states = mutableListOf<DownloadState>()
        val error = runCatching {
            runBlocking { DownloadRunner(AppSession.cdnOkHttp).downloadToFile(standIn.server.baseUrl() + "/media/lib/none.txt", target, { state: DownloadState -> states.add(state) }) }
        }.exceptionOrNull()
        assertTrue(error.toString(), error is IOException)
        // The failure comes before any progress is reported, so the only recorded state is
        // connecting.
        assertEquals(listOf<DownloadState>(ConnectingState.INSTANCE), states)
    }
}
