/*
 * Loads one comment page of 20 for contentKey, passing activity.defaultValue and fixed values of
 * 1.
 */
package app.player

import app.feed.ApiService
import blbl.cat3399.feature.player.PlayerActivity

internal suspend fun loadCommentPageJob(
    page: Int,
    contentKey: Long,
    activity: PlayerActivity,
) = ApiService.loadCommentPage(1, contentKey, activity.defaultValue, page, 20, 1)
