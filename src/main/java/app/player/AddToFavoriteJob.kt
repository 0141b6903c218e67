/*
 * Calls ApiService.updateFavorites to add cursorId to the single folder item.mediaId, removing it
 * from no folder.
 */
package app.player

import app.feed.ApiService
import app.feed.FavFolderWithState

internal suspend fun addToFavoriteJob(
    cursorId: Long,
    item: FavFolderWithState,
) {
    ApiService.updateFavorites(
        aid = cursorId,
        addFolderIds = listOf(item.mediaId),
        delFolderIds = emptyList(),
    )
}
