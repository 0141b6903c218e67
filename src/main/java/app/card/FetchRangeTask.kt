/*
 * Fetches favorite folders and their state from BiliApi for two ids.
 */
package app.card

import app.feed.BiliApi
import app.feed.FavFolderWithState

internal suspend fun fetchRangeTask(request: Long, request2: Long): List<FavFolderWithState> =
    BiliApi.getFavFolders(request, request2)
