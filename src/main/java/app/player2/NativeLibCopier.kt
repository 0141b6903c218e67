/*
 * Returns the file of an installed native library. If it is already installed, that copy is used.
 * On pre-Lollipop devices, it first tries to copy the APK's bundled libijkplayer.so. Otherwise it
 * reports DownloadStarted, downloads to a temporary file, then installs and verifies it.
 */
package app.player2

import android.content.Context
import android.os.Build
import java.io.File
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.copyNativeLib(appContext: Context, libraryName: String, source: DownloadStatusReporter): File {
    if (NativeLibFiles.isInstalled(appContext, libraryName)) {
        return NativeLibFiles.targetFile(appContext, libraryName)
    }

    // Older devices: try to reuse the library already shipped with the APK
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        try {
            val nativeDir = appContext.applicationInfo.nativeLibraryDir
            val ijk = File(nativeDir, "libijkplayer.so")
            if (ijk.exists() && ijk.isFile && ijk.length() >= 1_000_000) {
                val langSo = ijk
                if (NativeLibFiles.isValidLibrary(langSo)) {
                    val target = NativeLibFiles.targetFile(appContext, libraryName)
                    target.parentFile?.mkdirs()
                    // copyTo does not overwrite, so an existing target throws here; the catch then
                    // falls through to downloading.
                    langSo.copyTo(target)
                    if (NativeLibFiles.isInstalled(appContext, libraryName)) return target
                }
            }
        } catch (e: Exception) {
            // Fall back to downloading
        }
    }

    source.invoke(DownloadStarted)
    var tmp: File? = null
    try {
        tmp = NativeLibFiles.download(appContext, libraryName, source)
        val target = NativeLibFiles.install(appContext, libraryName, tmp, source)
        NativeLibFiles.verify(target)
        return target
    } finally {
        // The temporary download is deleted whether install and verify succeed or throw, and
        // errors from deleting it are ignored.
        tmp?.let {
            kotlin.runCatching { it.delete() }
        }
    }
}
