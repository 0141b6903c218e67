/*
 * Queries ApiService.hasFlagState for bvid and cid, returning null instead of throwing.
 */
package app.player

import app.feed.ApiService
import kotlinx.coroutines.CoroutineScope

internal suspend fun FetchFlagJob(
    scope: CoroutineScope? = null,
    bvid: String,
    cid: Long?,
): Boolean? = runCatching { ApiService.hasFlagState(bvid, cid) }.getOrNull()
