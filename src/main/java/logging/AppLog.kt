/*
 * Writes log lines to logcat at once and, after init, to a rotating set of files. lock guards dir,
 * writer and the shared date format. init can be called again: it closes the open writer so the
 * next line opens a file in the new directory. write formats any stack trace once and prints to
 * logcat first. It then appends to app.log under the lock, rotating when the file has grown too
 * large.
 */
package logging

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's one logger. Every line goes to logcat under the tag "BLBL" (the tag that the error
 * toasts point the user to) and, after [init], to files/logs/app.log, which the settings' log
 * export and upload pack. The file rolls over to app.1.log at 1 MiB, keeping [MAX_FILES] files.
 */
object AppLog {
    private const val LOGCAT_TAG = "BLBL"
    /**
     * 1 shl 20 = 1,048,576 bytes.
     */
    private const val MAX_BYTES = 1L shl 20
    private const val MAX_FILES = 3

    private val lock = Any()
    private var dir: File? = null
    private var writer: FileWriter? = null
    private val stamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    @JvmStatic
    fun init(context: Context) {
        // Later writes open a new writer, in append mode, in the directory set here.
        synchronized(lock) {
            val logs = File(context.applicationContext.filesDir, "logs")
            logs.mkdirs()
            dir = logs
            writer?.close()
            writer = null
        }
    }

    /** The log files, newest first; empty before [init]. */
    @JvmStatic
    fun logFiles(): List<File> = synchronized(lock) {
        val logs = dir ?: return emptyList()
        (0 until MAX_FILES).map { File(logs, name(it)) }.filter { it.isFile }
    }

    @JvmStatic @JvmOverloads
    fun debug(tag: String, msg: String, tr: Throwable? = null) = write(Log.DEBUG, tag, msg, tr)

    @JvmStatic @JvmOverloads
    fun info(tag: String, msg: String, tr: Throwable? = null) = write(Log.INFO, tag, msg, tr)

    @JvmStatic @JvmOverloads
    fun warn(tag: String, msg: String, tr: Throwable? = null) = write(Log.WARN, tag, msg, tr)

    @JvmStatic @JvmOverloads
    fun error(tag: String, msg: String, tr: Throwable? = null) = write(Log.ERROR, tag, msg, tr)

    private fun name(index: Int) = if (index == 0) "app.log" else "app.$index.log"

    private fun write(priority: Int, tag: String, msg: String, tr: Throwable?) {
        val trace = tr?.let { StringWriter().also { sw -> it.printStackTrace(PrintWriter(sw)) }.toString() }
        Log.println(priority, LOGCAT_TAG, "$tag: $msg" + (trace?.let { "\n$it" } ?: ""))
        synchronized(lock) {
            // Before init, lines go to logcat only.
            val logs = dir ?: return
            try {
                val file = File(logs, name(0))
                // Checked before the write, so app.log can go past the limit by one line. Renames
                // run from index 2 down to 1: app.1.log becomes app.2.log, then app.log becomes
                // app.1.log, and a fresh app.log is opened below.
                if (file.length() > MAX_BYTES) {
                    writer?.close()
                    writer = null
                    for (i in MAX_FILES - 1 downTo 1) File(logs, name(i - 1)).renameTo(File(logs, name(i)))
                }
                val out = writer ?: FileWriter(file, true).also { writer = it }
                // Android priorities 2 to 7 pick V, D, I, W, E or A; WARN (5) gives 'W'.
                // Out-of-range values are clamped to V or A.
                val level = "--VDIWEA"[priority.coerceIn(2, 7)]
                out.write("${stamp.format(Date())} $level/$tag: $msg\n")
                if (trace != null) out.write(trace)
                out.flush()
            } catch (e: Exception) {
                Log.w(LOGCAT_TAG, "log file write failed", e)
                // Cleared so that the next write opens the file again.
                writer = null
            }
        }
    }
}
