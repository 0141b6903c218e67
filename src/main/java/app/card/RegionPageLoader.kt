/*
 * Loads one 24-item page of the activity's region videos and wraps it as a playlist page that
 * points at the following page.
 */
package app.card

import app.feed.BiliApi
import app.player.VideoCardPlaylistPage
import blbl.cat3399.feature.video.RegionDetailActivity

internal suspend fun loadRegionVideoPage(regionActivity: RegionDetailActivity, startPage: Int): VideoCardPlaylistPage {
    // Page numbers below 1, such as 0 or -3, are treated as 1, so next becomes 2.
    val page = if (startPage < 1) 1 else startPage
    val res = BiliApi.fetchRegionPage(regionActivity.regionId(), page, 24)
    val hasMore = res.hasMore
    val next = page + 1
    return VideoCardPlaylistPage(res.items, next, hasMore, hasMore && res.items.isNotEmpty())
}
