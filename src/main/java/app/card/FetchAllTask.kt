/*
 * Runs ParallelFetchTask inside coroutineScope, so this returns only after all three child fetches
 * finish.
 */
package app.card

import kotlinx.coroutines.coroutineScope

internal class FetchAllTask(
    private val key: String,
    private val id: Long?,
) {
    suspend fun run(): Triple<Boolean?, Int?, Boolean?> {
        return coroutineScope {
            ParallelFetchTask(key, id).run(this)
        }
    }
}
