/*
 * Checks NativeLibFiles and copyNativeLib: the ijkplayer library is downloaded from the server of
 * the StandIn rule, unpacked to NativeLibFiles.targetFile and checked, while every text shown
 * through the progress dialog is recorded. A separate test writes files by hand to show that
 * NativeLibFiles.isInstalled depends on the file's ELF header, not on whether a file exists.
 */
package app.player2

import android.text.Editable
import android.text.TextWatcher
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.popup.ProgressDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StandIn

/** The ijk engine's native library is downloaded, unpacked and checked under the progress dialog. */
@RunWith(RobolectricTestRunner::class)
class NativeLibFilesTest {
    companion object {
        @get:ClassRule @JvmStatic val standIn = StandIn()
    }

    @Test
    fun libraryIsDownloadedAndInstalledWithProgress() {
        val context = RuntimeEnvironment.getApplication()
        val message = TextView(context)
        val messages = mutableListOf<String>()
        // afterTextChanged runs on every change of the dialog's message, so messages records the
        // whole sequence.
        message.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { messages.add(s.toString()) }
        })
        val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        // Started on Dispatchers.Main, so it advances while waitFor runs the main looper.
        val install = CoroutineScope(Dispatchers.Main).async {
            copyNativeLib(context, "ijkplayer", DownloadStatusReporter(ProgressDialog(message, bar), 0))
        }
        StandIn.waitFor("install", 10) { install.isCompleted }

        val library = install.getCompleted()
        assertEquals(NativeLibFiles.targetFile(context, "ijkplayer"), library)
        assertTrue(NativeLibFiles.isInstalled(context, "ijkplayer"))
        // The installed file is 256 KiB.
        assertEquals(256 * 1024L, library.length())
        // First the connecting message, then at least one download line at 100%, and last the
        // unpacking line naming the library file.
        assertEquals("连接中…", messages.first())
        assertTrue(messages.toString(), messages.any { it.startsWith("下载中… 100% ") })
        assertEquals("解压中… libijkplayer.so", messages.last())
    }

    @Test
    fun onlyAnElfFileCountsAsInstalled() {
        val context = RuntimeEnvironment.getApplication()
        val target = NativeLibFiles.targetFile(context, "fakelib")
        target.parentFile!!.mkdirs()
        // 64 bytes without the ELF magic number do not count as installed.
        target.writeBytes(ByteArray(64) { 'P'.code.toByte() })
        assertFalse(NativeLibFiles.isInstalled(context, "fakelib"))
        // The same length beginning with 0x7f, E, L, F passes.
        target.writeBytes(byteArrayOf(0x7f, 'E'.code.toByte(), 'L'.code.toByte(), 'F'.code.toByte()) + ByteArray(60))
        assertTrue(NativeLibFiles.isInstalled(context, "fakelib"))
    }
}
