/*
 * Calls ApiService.d with the key and id, mapping any thrown error to null.
 */
package app.card

import app.feed.ApiService

internal class FetchCountTask(
    private val key: String,
    private val id: Long?,
) {
    suspend fun run(): Int? = runCatching {
        ApiService.d(key, id)
    }.getOrNull()
}
