/*
 * Asks ApiService.hasFlag about bvid and cid; any thrown exception becomes null.
 */
package app.player

import app.feed.ApiService
import kotlinx.coroutines.CoroutineScope

internal suspend fun FetchBoolJob(
    scope: CoroutineScope? = null,
    bvid: String,
    cid: Long?,
): Boolean? = runCatching { ApiService.hasFlag(bvid, cid) }.getOrNull()
