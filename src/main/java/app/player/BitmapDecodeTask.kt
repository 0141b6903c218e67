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
            VideoShotCache.placeholderBitmap.value
        } else {
            val deferred =
                cache.inFlight.getOrPut(index) {
                    scope.async(Dispatchers.IO) { VideoShotDecodeLoader(index, cache, bytes) }
                }
            try {
                deferred.await()
            } finally {
                // Removed even on failure or cancellation, so a later call decodes again.
                cache.inFlight.remove(index)
            }
        }
