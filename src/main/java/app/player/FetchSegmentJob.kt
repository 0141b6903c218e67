package app.player

import app.model.PlaylistSource as PlayInfo
import app.feed.BiliApi

internal suspend fun fetchSegmentJob(seasonId: Long?, epId: Long?): PlayInfo {
    // seasonId takes priority; without it, a null epId is looked up as 0.
    return if (seasonId != null) {
        BiliApi.fetchVideoInfoByAid(seasonId)
    } else {
        BiliApi.fetchVideoInfo(epId ?: 0L)
    }
}
