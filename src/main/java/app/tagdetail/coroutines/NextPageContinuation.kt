/*
 * Fetches the next page from the feed chosen by source and wraps it as a playlist page for the
 * player.
 */
package app.tagdetail.coroutines

import app.player.VideoCardPlaylistPage
import blbl.cat3399.feature.tag.TagDetailActivity

internal suspend fun TagDetailActivity.loadNextPage(page: Int): VideoCardPlaylistPage {
    val g =
        when (source) {
            SettingsEntry.DYNAMIC_TAG -> fetchDynamicTagPage(page)
            SettingsEntry.NEW_DYNAMIC -> fetchNewDynamicPage(page)
        }
    // The next page number is page + 1, and the fourth argument is false for an empty page even
    // when hasMore is true.
    return VideoCardPlaylistPage(
        g.items,
        page + 1,
        g.hasMore,
        g.hasMore && g.items.isNotEmpty(),
    )
}
