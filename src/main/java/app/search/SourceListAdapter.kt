package app.search

import app.data.DataSource
import app.player.VideoCardPlaylistPage
import blbl.cat3399.core.model.VideoCard
import kotlin.coroutines.Continuation

/**
 * Loads page [page] of the video results for a playlist started from them; the cards not shown
 * yet are added to the result grid too.
 */
class SourceListAdapter(
    private val controller: SearchController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Int) -> VideoCardPlaylistPage {
    override suspend fun invoke(page: Int): VideoCardPlaylistPage {
        val response = DataSource.search(PlayerConfig.Video, controller.callbacks.query.trim(), page, controller.state.orderOf(PlayerConfig.Video))
            ?: return VideoCardPlaylistPage(emptyList<VideoCard>(), page, true, false)
        val seen = controller.state.seenKeysFor(PlayerConfig.Video.id)
        val cards = response.items.filterIsInstance<VideoCard>().filter { seen.add(DataSource.keyOf(it)) }
        controller.getVideoAdapter().appendItems(cards)
        return VideoCardPlaylistPage(cards, page + 1, !response.lastPage, true)
    }
}
