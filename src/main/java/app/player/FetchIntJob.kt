/*
 * Fetches the stat through ApiService.fetchStat and converts it with toInt; failures yield null.
 */
package app.player

import app.feed.ApiService
import kotlinx.coroutines.CoroutineScope

internal suspend fun FetchIntJob(
    scope: CoroutineScope? = null,
    bvid: String,
    cid: Long?,
): Int? = runCatching { ApiService.fetchStat(bvid, cid).toInt() }.getOrNull()
