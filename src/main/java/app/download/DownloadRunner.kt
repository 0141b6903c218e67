package app.download

import http.StreamSource
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads a URL into a file with the download client (SharedProvider: 12 s to connect, 60 s to
 * read and write). The listener gets ConnectingState, then DownloadProgress values (see
 * DownloadToFileContinuation); the request and the copy run on the IO dispatcher.
 */
class DownloadRunner(@JvmField val client: OkHttpClient) {
    constructor() : this(SharedProvider.INSTANCE_CLIENT.invoke() as OkHttpClient)

    /** Downloads [url] into [target], telling [listener] how it goes; returns [target]. */
    @Suppress("UNCHECKED_CAST")
    suspend fun downloadToFile(url: String, target: File, listener: (DownloadState) -> Unit): File {
        listener(ConnectingState.INSTANCE)
        val source = withContext(Dispatchers.IO) { open(url) }
        withContext(Dispatchers.IO, DownloadToFileContinuation(source, target, listener, source.contentLength(), null) as suspend CoroutineScope.() -> Any?)
        return target
    }

    private fun open(url: String): StreamSource {
        val response = client.newCall(Request.Builder().url(url).build()).execute()
        if (!response.isSuccessful) {
            response.close()
            throw IOException("HTTP " + response.code + " for " + url)
        }
        return StreamSource(response)
    }

    companion object {
        /** e.g. 512 B, 1.5 KB, 20.0 MB. */
        @JvmStatic
        fun formatBytes(bytes: Long): String = app.player2.NativeLibFiles.formatBytes(bytes)
    }
}
