package app.nav

import app.player.VideoCardPlaylistPage
import blbl.cat3399.core.model.VideoCard

/**
 * A list's cards as a source of player playlists and detail-page lists (CardPlaylists.create):
 * [sourceKey] names the list, [items] is what it shows now, [keyOf] tells its cards apart, and
 * [loader] fetches a further page from a cursor. [onLeave] runs when a card of it is opened.
 */
class NavItemBinding(
    @JvmField val sourceKey: String,
    private val itemsOf: () -> List<VideoCard>,
    private val refreshing: () -> Boolean,
    private val onLeave: () -> Unit,
    @JvmField val keyOf: (VideoCard) -> String,
    @JvmField val loader: (suspend (Any?) -> VideoCardPlaylistPage)?,
) {
    /** The cards shown now; a list that is being refreshed has none to offer. */
    fun items(): List<VideoCard> = if (refreshing()) emptyList() else itemsOf().toList()

    fun leave() = onLeave()
}
