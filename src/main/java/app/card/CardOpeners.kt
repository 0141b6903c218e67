package app.card

import android.content.Context
import app.nav.NavItemBinding
import blbl.cat3399.core.model.VideoCard

/** A card's detail page with its list as the playlist (a long press in the followed-uploader feed). */
object VideoCardPlaylistPage {
    @JvmStatic
    fun ensurePlaylistPage(card: VideoCard, page: NavItemBinding, context: Context) {
        val index = page.items().indexOfFirst { page.keyOf(it) == page.keyOf(card) }
        if (index >= 0) Preconditions.launchDetail(context, page, index)
    }
}

/** Playing a single card from a feed, without a playlist. */
object DanmakuMeta {
    @JvmStatic
    fun openFromFeed(context: Context, card: VideoCard) {
        Preconditions.openPlayer(context, listOf(card), 0, "Feed")
    }
}
