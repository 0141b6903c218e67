package app.nav

import app.player.PlaylistItem
import app.player.PlaylistPage
import app.player.VideoCardPlaylistPage
import blbl.cat3399.core.model.VideoCard

/**
 * A list's cards as a source of player playlists and detail-page lists (CardPlaylists.create):
 * [sourceKey] names the list, [items] is what it shows now, [keyOf] tells its cards apart, and
 * [loader] fetches a further page from a cursor. [onLeave] runs when a card of it is opened. A
 * list that knows its next page ([nextCursor], [hasMore]) hands the player its further pages too.
 */
class NavItemBinding(
    @JvmField val sourceKey: String,
    private val itemsOf: () -> List<VideoCard>,
    private val refreshing: () -> Boolean,
    private val onLeave: () -> Unit,
    @JvmField val keyOf: (VideoCard) -> String,
    @JvmField val loader: (suspend (Any?) -> VideoCardPlaylistPage)?,
    @JvmField val nextCursor: (() -> Any?)? = null,
    @JvmField val hasMore: (() -> Boolean)? = null,
    @JvmField val itemMapper: ((VideoCard) -> PlaylistItem)? = null,
) {
    /** The cards shown now; a list that is being refreshed has none to offer. */
    fun items(): List<VideoCard> = if (refreshing()) emptyList() else itemsOf().toList()

    fun leave() = onLeave()

    /** The player's further pages after [cards]: only for a list paged by page number that has more. */
    fun playlistPage(cards: List<VideoCard>, mapper: (VideoCard) -> PlaylistItem): PlaylistPage? {
        val load = loader ?: return null
        val next = nextCursor?.invoke() as? Int ?: return null
        if (hasMore?.invoke() != true) return null
        return PlaylistPage(cards, next, true, mapper) { page -> load(page) }
    }
}
