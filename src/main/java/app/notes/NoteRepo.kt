package app.notes

import android.util.LruCache
import app.feed.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The images of notes (by cvid). [request] hands them from [cache], or adds its callback to those
 * [pending] holds for the cvid and starts a load (noteImageLoad, kept in [waiters] while it runs)
 * unless one runs; [fetch] asks the API for a note's image URLs; the load puts the result in
 * [cache] and hands it to the pending callbacks. Touch cache, pending and waiters under [lock].
 */
internal object NoteRepo {
    @JvmField val lock = Any()
    @JvmField val cache = LruCache<Long, List<String>>(32)
    @JvmField val pending = HashMap<Long, MutableList<(List<String>) -> Unit>>()
    @JvmField val waiters = HashMap<Long, Job>()

    /** Hands [onImages] the image URLs of note [cvid] (empty when it can't be loaded). */
    fun request(scope: CoroutineScope, cvid: Long, onImages: (List<String>) -> Unit) {
        val cached = synchronized(lock) {
            cache.get(cvid) ?: null.also {
                pending.getOrPut(cvid) { ArrayList() }.add(onImages)
                if (cvid !in waiters) waiters[cvid] = scope.launch { noteImageLoad(cvid) }
            }
        }
        cached?.let(onImages)
    }

    /** The image URLs of note [cvid], in order. */
    suspend fun fetch(cvid: Long): List<String> {
        val images = ApiClient.data("/note/images", mapOf("cvid" to cvid)).optJSONArray("images") ?: return emptyList()
        return (0 until images.length()).mapNotNull { i -> images.optJSONObject(i)?.optString("src")?.takeIf { it.isNotBlank() } }
    }
}
