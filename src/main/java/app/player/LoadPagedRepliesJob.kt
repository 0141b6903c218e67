/*
 * Fetches one page of replies for aid under cursor as raw JSON, with sort 1 and page size 20.
 */
package app.player

import app.feed.ApiService
import org.json.JSONObject

internal suspend fun loadPagedRepliesJob(
    aid: Long,
    cursor: Long,
    type: Int,
): JSONObject {
    return ApiService.loadPagedReplies(
        aid = aid,
        cursor = cursor,
        type = type,
        sort = 1,
        ps = 20,
    )
}
