package app.settings

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StandIn
import update.UpdateChecker

/** The update check of "检查更新" against the stand-in update server, and the version order it rests on. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    @get:Rule val standIn = StandIn()

    @Test
    fun theCheckFindsANewerRelease() = runBlocking {
        assertTrue(UpdateChecker.isNewer(UpdateChecker.fetchLatestVersion(), SettingsRenderer.VERSION))
    }

    @Test
    fun versionsCompareByTheirNumbers() {
        assertFalse(UpdateChecker.isNewer("0.1.22", "0.1.22-kitkat"))
        assertTrue(UpdateChecker.isNewer("0.1.10", "0.1.9"))
        assertFalse(UpdateChecker.isNewer("v0.1.9", "0.1.10"))
    }
}
