package app.bangumi.detail

import app.feed.BiliApi
import app.player.VideoCardPlaylistPage

class PagePairLoader(private val host: FavFolderDetailFragment) {
    suspend operator fun invoke(page: Int): VideoCardPlaylistPage {
        // Pages below 1 are clamped, so 0 fetches page 1 and reports 2 as the next page.
        val normalizedPage = maxOf(1, page)
        val result = BiliApi.fetchPage(normalizedPage, 20, host.getMediaId())
        return VideoCardPlaylistPage(
            result.items,
            normalizedPage + 1,
            result.hasMore,
            result.hasMore && result.items.isNotEmpty(),
        )
    }
}
