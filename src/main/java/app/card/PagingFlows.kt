package app.card

import app.paging.PagingFlow
import app.player.PlaylistItem
import blbl.cat3399.core.model.VideoCard

/** Builders shared by the card lists: their paging and the player's playlist item of a card. */
object PagingFlows {
    @JvmStatic
    fun <K> createFlow(
        key: String,
        append: (List<VideoCard>) -> Unit,
        count: () -> Int,
        loadMore: () -> Unit,
        same: (VideoCard, VideoCard) -> Boolean,
        reset: () -> Unit,
    ): PagingFlow<K, VideoCard> = PagingFlow(key, append, count, loadMore, same, reset)

    /** The playlist entry of [card]: its ids and title. */
    @JvmStatic
    fun defaultVideoCardPlaylistItem(card: VideoCard): PlaylistItem =
        PlaylistItem(card.bvid, card.cid, card.aid, card.epId, card.title, card.seasonId)
}
