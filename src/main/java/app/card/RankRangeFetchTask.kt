/*
 * Fetches rank-range tags for a day between two optional rids, returning an empty list on any
 * failure.
 */
package app.card

import app.model.VideoTag
import app.feed.BiliApi

internal suspend fun fetchRankRange(day: String, fromRid: Long?, toRid: Long?): List<VideoTag> {
    return runCatching { BiliApi.fetchRankRange(day, fromRid, toRid) }.getOrElse { emptyList() }
}
