package app.settings

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import update.UpdateChecker

/** The update check of "检查更新" against the stand-in update server, and the version order it rests on. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start(0)
        System.setProperty("blbl.api.base", server.baseUrl())
    }

    @After
    fun stop() {
        System.clearProperty("blbl.api.base")
        server.stop()
    }

    @Test
    fun theStandInOffersTheNewerRelease() = runBlocking {
        val latest = UpdateChecker.fetchLatestVersion()
        assertEquals("0.1.23", latest)
        assertTrue(UpdateChecker.isNewer(latest, "0.1.22-kitkat"))
    }

    @Test
    fun versionsCompareByTheirNumbers() {
        assertFalse(UpdateChecker.isNewer("0.1.22", "0.1.22-kitkat"))
        assertTrue(UpdateChecker.isNewer("0.1.10", "0.1.9"))
        assertFalse(UpdateChecker.isNewer("v0.1.9", "0.1.10"))
    }
}
