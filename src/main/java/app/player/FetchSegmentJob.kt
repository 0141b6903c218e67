package app.player

import app.model.PlaylistSource as PlayInfo
import app.feed.BiliApi

internal suspend fun fetchSegmentJob(aid: Long?, cid: Long?): PlayInfo {
    // aid takes priority; without it, a null cid is looked up as 0.
    return if (aid != null) {
        BiliApi.fetchVideoInfoByAid(aid)
    } else {
        BiliApi.fetchVideoInfo(cid ?: 0L)
    }
}
