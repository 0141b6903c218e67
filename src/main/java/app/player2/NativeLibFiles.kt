package app.player2

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.net.api.AppSession
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * The ijk engine's native library: where it is installed (app storage, per ABI), its download as
 * a zip archive from the media host of the API base address (`/media/lib/lib<name>-<abi>.zip`),
 * the unpacking and the check that the file is an ELF shared object. Progress goes to the
 * reporter as [DownloadStarted], [DownloadingState] and [ExtractingState].
 */
object NativeLibFiles {
    private val ELF_MAGIC = byteArrayOf(0x7f, 'E'.code.toByte(), 'L'.code.toByte(), 'F'.code.toByte())

    private fun abi(): String = Build.SUPPORTED_ABIS.firstOrNull() ?: "armeabi-v7a"

    @JvmStatic
    fun targetFile(context: Context, libraryName: String): File =
        File(context.getDir("native_libs", Context.MODE_PRIVATE), abi() + "/lib" + libraryName + ".so")

    @JvmStatic
    fun isInstalled(context: Context, libraryName: String): Boolean = isValidLibrary(targetFile(context, libraryName))

    /** An existing, non-empty file that starts with the ELF magic. */
    @JvmStatic
    fun isValidLibrary(file: File): Boolean {
        if (!file.isFile || file.length() <= ELF_MAGIC.size) return false
        val head = ByteArray(ELF_MAGIC.size)
        file.inputStream().use { if (it.read(head) != head.size) return false }
        return head.contentEquals(ELF_MAGIC)
    }

    @JvmStatic
    fun verify(file: File) {
        if (!isValidLibrary(file)) throw IOException("not a native library: " + file.name)
    }

    /** e.g. 512 B, 1.5 KB, 20.0 MB. */
    @JvmStatic
    fun formatBytes(bytes: Long): String {
        if (bytes < 1024L) return "$bytes B"
        var value = bytes.toDouble()
        var unit = -1
        while (value >= 1024.0 && unit < 3) {
            value /= 1024.0
            unit++
        }
        return String.format(Locale.US, "%.1f %s", value, arrayOf("KB", "MB", "GB", "TB")[unit])
    }

    /** Downloads the archive of [libraryName] into the cache directory and returns it. */
    suspend fun download(context: Context, libraryName: String, reporter: Function1<Any?, Any?>): File {
        val url = AppSession.prefs.apiBaseUrl.trimEnd('/') + "/media/lib/lib" + libraryName + "-" + abi() + ".zip"
        val archive = File(context.cacheDir, "lib$libraryName.zip.tmp")
        return downloadToFile(url, archive, reporter) as File
    }

    private val main by lazy { Handler(Looper.getMainLooper()) }

    /**
     * suspend (url: String, target: File, reporter): File. The copy runs on the IO dispatcher;
     * DownloadingState values (at most every 200 ms, speed over windows of a second or more) reach
     * the reporter on the main thread.
     */
    @JvmStatic
    suspend fun downloadToFile(source: Any?, target: Any?, reporter: Any?): Any? = withContext(Dispatchers.IO) {
        val file = target as File
        val report = reporter as Function1<Any?, Any?>
        file.parentFile?.mkdirs()
        AppSession.cdnOkHttp.newCall(Request.Builder().url(source as String).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP " + response.code + " for " + source)
            val body = response.body!!
            val total = body.contentLength().takeIf { it > 0 }
            body.byteStream().use { input ->
                FileOutputStream(file).use { output ->
                    val buffer = ByteArray(32768)
                    var done = 0L
                    var windowStart = System.currentTimeMillis()
                    var windowBytes = 0L
                    var speed = 0L
                    var lastReport = 0L
                    while (true) {
                        coroutineContext.ensureActive()
                        val read = input.read(buffer)
                        if (read <= 0) break
                        output.write(buffer, 0, read)
                        done += read
                        windowBytes += read
                        val now = System.currentTimeMillis()
                        if (now - windowStart >= 1000L) {
                            speed = windowBytes * 1000L / (now - windowStart)
                            windowBytes = 0L
                            windowStart = now
                        }
                        if (now - lastReport >= 200L) {
                            DownloadingState(done, total, speed).let { main.post { report(it) } }
                            lastReport = now
                        }
                    }
                    DownloadingState(done, total, speed).let { main.post { report(it) } }
                    output.fd.sync()
                }
            }
        }
        file
    }

    /** Takes the library out of [archive] and moves it into place. */
    suspend fun install(context: Context, libraryName: String, archive: File, reporter: Function1<Any?, Any?>): File {
        val name = "lib$libraryName.so"
        reporter(ExtractingState(name))
        return withContext(Dispatchers.IO) {
            val target = targetFile(context, libraryName)
            target.parentFile?.mkdirs()
            val part = File(target.path + ".part")
            var found = false
            ZipInputStream(archive.inputStream()).use { zip ->
                while (!found) {
                    val entry = zip.nextEntry ?: break
                    if (!entry.isDirectory && entry.name.substringAfterLast('/') == name) {
                        FileOutputStream(part).use { zip.copyTo(it) }
                        found = true
                    }
                }
            }
            if (!found) throw IOException("$name not in the archive")
            if (!part.renameTo(target)) {
                part.copyTo(target, overwrite = true)
                part.delete()
            }
            target
        }
    }
}
