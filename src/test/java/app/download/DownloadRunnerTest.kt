package app.download

import app.net.api.AppSession
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import java.io.File
import java.io.IOException

/** A download into a file reports connecting, then its progress against the announced size, and completes. */
@RunWith(RobolectricTestRunner::class)
class DownloadRunnerTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun start() {
            server = StubServer.start(0)
            System.setProperty("blbl.api.base", server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            System.clearProperty("blbl.api.base")
            server.stop()
        }
    }

    @Test
    fun downloadReportsProgressAndCompletes() {
        val url = server.baseUrl() + "/media/lib/libtest-x86.zip"
        val target = File(RuntimeEnvironment.getApplication().cacheDir, "download.zip")
        val states = mutableListOf<DownloadState>()
        val result = runBlocking {
            DownloadRunner(AppSession.cdnOkHttp).downloadToFile(url, target, { state: DownloadState -> states.add(state) })
        }

        assertSame(target, result)
        val served = AppSession.cdnOkHttp.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
        assertArrayEquals(served, target.readBytes())
        assertSame(ConnectingState.INSTANCE, states.first())
        val progress = states.drop(1).map { it as DownloadProgress }
        assertTrue(states.toString(), progress.isNotEmpty())
        assertTrue(progress.all { it.totalBytes == served.size.toLong() && it.downloadedBytes in 1..served.size })
        assertEquals(progress.map { it.downloadedBytes }.sorted(), progress.map { it.downloadedBytes })
    }

    @Test
    fun refusedDownloadFailsAfterConnecting() {
        val target = File(RuntimeEnvironment.getApplication().cacheDir, "missing.zip")
        val states = mutableListOf<DownloadState>()
        val error = runCatching {
            runBlocking { DownloadRunner(AppSession.cdnOkHttp).downloadToFile(server.baseUrl() + "/media/lib/none.txt", target, { state: DownloadState -> states.add(state) }) }
        }.exceptionOrNull()
        assertTrue(error.toString(), error is IOException)
        assertEquals(listOf<DownloadState>(ConnectingState.INSTANCE), states)
    }
}
