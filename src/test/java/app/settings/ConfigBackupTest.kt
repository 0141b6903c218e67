/*
 * Exports the current prefs and cookies with ConfigMerger.backupJson, reads the JSON back through
 * ConfigImporter.importConfig as a ParsedBackup, changes the live settings and session cookie, and
 * then applies the backup with ParsedConfigApplier. A fresh Preferences and AppSession.cookies
 * then show what the import wrote. CONFIG_WITH_CREDENTIALS brings back the voucher, its time and
 * the SESSDATA cookie, while CONFIG_ONLY brings back the grid span but leaves the voucher and
 * cookie set after the export.
 */
package app.settings

import app.files.ByteInput
import app.files.ConfigImporter
import app.net.api.AppSession
import app.playback.settings.BackupMode
import app.playback.settings.ConfigMerger
import app.playback.settings.ParsedBackup
import app.playback.settings.Preferences
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Config export then import (the backup file and the tree's ParsedConfigApplier): the settings come
 * back with their types; the login state comes back only from a file exported with it.
 */
@RunWith(RobolectricTestRunner::class)
class ConfigBackupTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The export is turned into text and bytes so that it goes through the same file-reading path
     * as a picked document; the cast throws if the importer yields anything other than a
     * ParsedBackup.
     */
    private fun exportThenRead(mode: BackupMode): ParsedBackup {
        val text = ConfigMerger.backupJson(AppSession.prefs, AppSession.cookies, mode, "0.1.22-kitkat").toString()
        return ConfigImporter.importConfig(context, 1L, "backup.json", listOf(ByteInput(text.toByteArray()))) as ParsedBackup
    }

    /**
     * The applier is run as a suspend function inside runBlocking, so the test goes on only after
     * the whole import has been written.
     */
    private fun apply(backup: ParsedBackup) = runBlocking {
        @Suppress("UNCHECKED_CAST")
        (ParsedConfigApplier(backup, null) as suspend () -> Any?).invoke()
    }

    private fun sessionCookie(value: String) {
        val cookie = Cookie.Builder().name("SESSDATA").value(value).domain("127.0.0.1").path("/").build()
        AppSession.cookies.store["127.0.0.1"] = listOf(cookie)
    }

    @Test
    fun importRestoresTheExportedSettingsAndLoginState() {
        val prefs = AppSession.prefs
        prefs.sharedPreferences.edit().putInt("grid_span", 3).putFloat("player_speed", 1.5f).putString("theme_preset", "tv_pink")
            .putLong("v_voucher_time", 1234L).putString("v_voucher", "voucher-1").commit()
        sessionCookie("session-1")
        val withLogin = exportThenRead(BackupMode.CONFIG_WITH_CREDENTIALS)
        assertTrue(withLogin.includesCredentials)

        // These edits happen after the export, so the assertions below can tell restored values
        // apart from values left in place.
        prefs.sharedPreferences.edit().putInt("grid_span", 5).remove("theme_preset").putString("startup_page", "live")
            .putString("v_voucher", "voucher-2").commit()
        sessionCookie("session-2")
        apply(withLogin)

        val read = Preferences(context)
        assertEquals(3, read.getGridSpan())
        assertEquals(1.5f, read.sharedPreferences.getFloat("player_speed", 0f), 0f)
        assertEquals("tv_pink", read.getThemePreset())
        // startup_page was absent from the export, and importing removes it instead of keeping the
        // newer value.
        assertNull(read.sharedPreferences.getString("startup_page", null))
        assertEquals("voucher-1", read.voucher)
        assertEquals(1234L, read.voucherTime)
        assertEquals("session-1", AppSession.cookies.getCookie("SESSDATA"))
    }

    @Test
    fun configOnlyFileKeepsTheCurrentLoginState() {
        val prefs = AppSession.prefs
        prefs.sharedPreferences.edit().putInt("grid_span", 2).putString("v_voucher", "voucher-1").commit()
        sessionCookie("session-1")
        val configOnly = exportThenRead(BackupMode.CONFIG_ONLY)
        assertFalse(configOnly.includesCredentials)

        // The edits after this export change both a setting and the login state, so the assertions
        // below show which of the two the import touches.
        prefs.sharedPreferences.edit().putInt("grid_span", 6).putString("v_voucher", "voucher-2").commit()
        sessionCookie("session-2")
        apply(configOnly)

        val read = Preferences(context)
        assertEquals(2, read.getGridSpan())
        // The config-only file restores grid_span 2, while the voucher and cookie stay at the
        // values set after the export.
        assertEquals("voucher-2", read.voucher)
        assertEquals("session-2", AppSession.cookies.getCookie("SESSDATA"))
    }
}
