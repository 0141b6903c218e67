package app.card

import app.nav.NavItemBinding
import app.player.VideoCardPlaylistPage
import blbl.cat3399.core.model.VideoCard

/** Builds the playlist source of a card list. */
object CardPlaylists {
    @JvmStatic
    fun <K> create(
        sourceKey: String,
        items: () -> List<VideoCard>,
        refreshing: () -> Boolean,
        onLeave: () -> Unit,
        keyOf: (VideoCard) -> String,
        loader: suspend (K) -> VideoCardPlaylistPage,
    ): NavItemBinding {
        @Suppress("UNCHECKED_CAST")
        val anyLoader: suspend (Any?) -> VideoCardPlaylistPage = { cursor -> loader(cursor as K) }
        return NavItemBinding(sourceKey, items, refreshing, onLeave, keyOf, anyLoader)
    }
}
