package app.notes

import android.util.LruCache
import app.feed.ApiClient
import kotlinx.coroutines.Job

/**
 * The images of notes (by cvid). [fetch] asks the API for a note's image URLs; a load
 * (noteImageLoad) puts the result in [cache] and hands it to the callbacks [pending] holds for that
 * cvid; [waiters] holds the running load of a cvid. Touch cache, pending and waiters under [lock].
 */
internal object NoteRepo {
    @JvmField val lock = Any()
    @JvmField val cache = LruCache<Long, List<String>>(32)
    @JvmField val pending = HashMap<Long, MutableList<(List<String>) -> Unit>>()
    @JvmField val waiters = HashMap<Long, Job>()

    /** The image URLs of note [cvid], in order. */
    suspend fun fetch(cvid: Long): List<String> {
        val images = ApiClient.data("/note/images", mapOf("cvid" to cvid)).optJSONArray("images") ?: return emptyList()
        return (0 until images.length()).mapNotNull { i -> images.optJSONObject(i)?.optString("src")?.takeIf { it.isNotBlank() } }
    }
}
