/*
 * Runs VideoInfoFetchTask in a coroutineScope that waits for all three child fetches and rethrows
 * any failure.
 */
package app.player

import kotlinx.coroutines.coroutineScope

internal class FetchDetailTask(
    private val bvid: String,
    private val cid: Long?,
) {
    suspend fun run(): Triple<Boolean?, Int?, Boolean?> =
        coroutineScope {
            VideoInfoFetchTask(
                bvid = bvid,
                cid = cid,
            ).run(this)
        }
}
