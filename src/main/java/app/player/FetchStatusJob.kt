/*
 * Returns isFollowed for mediaId, or null when the fetch throws anything.
 */
package app.player

import app.feed.BiliApi

internal suspend fun fetchStatusJob(mediaId: Long): Boolean? {
    return try {
        BiliApi.fetchSpaceAccInfo(mediaId).isFollowed
    } catch (_: Throwable) {
        null
    }
}
