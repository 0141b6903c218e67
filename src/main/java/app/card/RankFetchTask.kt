/*
 * Fetches the rank list for a day and an optional rid, returning an empty list on any failure.
 */
package app.card

import blbl.cat3399.core.model.VideoCard
import app.feed.BiliApi

internal suspend fun fetchRankList(day: String, targetRid: Long?): List<VideoCard> {
    return runCatching { BiliApi.fetchRankList(day, targetRid) }.getOrElse { emptyList() }
}
