package app.bitmap

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import app.net.api.AppSession
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLog
import okhttp3.Request

/**
 * Emote images by URL: fetched with the media client, decoded by [ByteBitmapDecoder] and kept in
 * a [SizedCache] weighed by bytes. Callbacks get the bitmap (null when it could not be had) on the
 * main thread; one request serves every caller that asks for the same URL meanwhile.
 */
object EmojiLoader {
    private const val CACHE_BYTES = 8 shl 20

    @JvmField
    val lazyCache: Lazy<SizedCache> = lazy { SizedCache(CACHE_BYTES, 0) }

    private val waiting = HashMap<String, MutableList<Function1<Bitmap?, Any?>>>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val main by lazy { Handler(Looper.getMainLooper()) }

    /** The image URL of an emote text code ("[doge]"), or null when the table has none. */
    @JvmStatic
    fun getUrl(key: String): String? = EmojiConfig.urlOf(key)

    /** The emote's bitmap if it is cached, without a request. */
    @JvmStatic
    fun getCachedBitmap(key: String): Bitmap? = getUrl(key)?.let { lazyCache.value.get(it) as Bitmap? }

    @JvmStatic
    fun load(url: String, callback: Function1<Bitmap?, Any?>) {
        val cached = lazyCache.value.get(url) as Bitmap?
        if (cached != null) {
            main.post { callback(cached) }
            return
        }
        synchronized(waiting) {
            waiting[url]?.let {
                it.add(callback)
                return
            }
            waiting[url] = mutableListOf(callback)
        }
        scope.launch {
            val bitmap = try {
                fetch(url)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLog.warn("EmojiLoader", "emote image not loaded: $url: $e")
                null
            }
            if (bitmap != null) lazyCache.value.put(url, bitmap)
            val callbacks = synchronized(waiting) { waiting.remove(url) }.orEmpty()
            main.post { callbacks.forEach { it(bitmap) } }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun fetch(url: String): Bitmap? {
        val bytes = AppSession.cdnOkHttp.newCall(Request.Builder().url(url).build()).execute().use { resp ->
            if (!resp.isSuccessful) throw IOException("HTTP ${resp.code}")
            resp.body?.bytes() ?: throw IOException("empty body")
        }
        return withContext(Dispatchers.Default, ByteBitmapDecoder(bytes, null) as suspend CoroutineScope.() -> Bitmap?)
    }
}
