/*
 * Returns a video-shot bitmap by index: a cached one read under the cache lock, a shared
 * placeholder for empty bytes, or a decode run on the IO dispatcher.
 */
package app.player

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun bitmapDecodeTask(
    scope: CoroutineScope,
    cache: VideoShotCache,
    index: Int,
    bytes: ByteArray,
): Bitmap =
    synchronized(cache.lock) { cache.cache[index] }
        ?: if (bytes.isEmpty()) {
            VideoShotCache.placeholderBitmap.value as Bitmap
        } else {
            val deferred =
                cache.inFlight.getOrPut(index) {
                    scope.async(Dispatchers.IO) { VideoShotDecodeLoader(index, cache, null, bytes).invokeSuspend(Unit) as Bitmap }
                } as kotlinx.coroutines.Deferred<*>
            try {
                deferred.await() as Bitmap
            } finally {
                // Cleared even when the decode throws, so a later call retries.
                cache.inFlight.remove(index)
            }
        }
