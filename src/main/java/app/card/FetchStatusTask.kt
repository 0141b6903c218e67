/*
 * Returns ApiService.f for the key and id, or null whenever that call throws.
 */
package app.card

import app.feed.ApiService

internal class FetchStatusTask(
    private val key: String,
    private val id: Long?,
) {
    suspend fun run(): Boolean? = runCatching {
        ApiService.f(key, id)
    }.getOrNull()
}
