package app.card

import blbl.cat3399.core.model.VideoCard
import app.feed.BiliApi

internal suspend fun fetchRankRange(day: String, fromRid: Long?, toRid: Long?): List<VideoCard> {
    // Any thrown failure yields an empty list instead of propagating.
    return runCatching { BiliApi.fetchRankRange(day, fromRid, toRid) }.getOrElse { emptyList() }
}
