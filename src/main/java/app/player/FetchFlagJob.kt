package app.player

import app.feed.ApiService
import kotlinx.coroutines.CoroutineScope

/**
 * Any exception from hasFlagState gives null rather than propagating.
 */
private suspend fun FetchFlagJob(
    scope: CoroutineScope,
    bvid: String,
    cid: Long?,
): Boolean? = runCatching { ApiService.hasFlagState(bvid, cid) }.getOrNull()
