/*
 * Starts the status, count and flag fetches concurrently in the caller's scope and packs their
 * results, in that order, into a Triple.
 */
package app.card

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class ParallelFetchTask(
    private val key: String,
    private val id: Long?,
) {
    suspend fun run(scope: CoroutineScope): Triple<Boolean?, Int?, Boolean?> {
        val liked = scope.async { FetchStatusTask(key, id).run() }
        val coinData = scope.async { FetchCountTask(key, id).run() }
        val replied = scope.async { FetchFlagTask(key, id).run() }
        // All three are launched before any await, so time tracks the slowest fetch.
        return Triple(
            liked.await(),
            coinData.await(),
            replied.await(),
        )
    }
}
