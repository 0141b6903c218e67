/*
 * Fetches video details for the given bvid, passing along the activity's current aid.
 */
package app.player

import app.feed.BiliApi
import blbl.cat3399.feature.player.PlayerActivity

internal suspend fun PlayerActivity.fetchDetail(bvid: String) =
    BiliApi.fetchDetail(
        bvid = bvid,
        aid = aid,
    )
