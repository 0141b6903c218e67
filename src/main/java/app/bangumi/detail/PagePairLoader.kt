package app.bangumi.detail

import app.feed.BiliApi
import app.player.VideoCardPlaylistPage

class PagePairLoader(private val host: FavFolderDetailFragment) : suspend (Int) -> VideoCardPlaylistPage {
    /** The form the folder's playlist source is built with (completion unused: it is called per page). */
    constructor(host: FavFolderDetailFragment, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(host)

    override suspend fun invoke(page: Int): VideoCardPlaylistPage {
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
