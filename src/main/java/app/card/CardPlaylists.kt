package app.card

import app.nav.NavItemBinding
import app.player.PlaylistItem
import app.player.VideoCardPlaylistPage
import blbl.cat3399.core.model.VideoCard
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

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

    /**
     * The same from Java lists: [items] gives the cards shown, [nextCursor] / [hasMore] the paging
     * state, [keyOf] and [mapper] default to the card's stable key and playlist item, and [loader]
     * is a `suspend (cursor) -> VideoCardPlaylistPage` block.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun fromJava(
        sourceKey: String,
        items: Function0<*>,
        nextCursor: Function0<*>?,
        hasMore: Function0<*>?,
        keyOf: Function1<*, *>?,
        mapper: Function1<*, *>?,
        loader: Function2<*, *, *>?,
    ): NavItemBinding {
        val load: (suspend (Any?) -> VideoCardPlaylistPage)? = loader?.let { block ->
            { cursor -> suspendCoroutineUninterceptedOrReturn { cont -> (block as Function2<Any?, Any?, Any?>).invoke(cursor, cont) } }
        }
        return NavItemBinding(
            sourceKey,
            { (items.invoke() as? List<*>).orEmpty().filterIsInstance<VideoCard>() },
            { false },
            {},
            { card -> (keyOf as? Function1<VideoCard, Any?>)?.invoke(card)?.toString() ?: card.stableKey() },
            load,
            nextCursor?.let { f -> { f.invoke() } },
            hasMore?.let { f -> { f.invoke() == true } },
            (mapper as? Function1<VideoCard, Any?>)?.let { f -> { card: VideoCard -> f.invoke(card) as PlaylistItem } },
        )
    }
}

/** Page styles of the list screens (PagedListScreens.create). */
enum class PageStyle {
    DEFAULT,
}

/** The playlist source of a paged list screen (search results). */
object PagedListScreens {
    @JvmStatic
    fun create(
        sourceKey: String,
        items: Function0<*>,
        nextKey: Function0<*>?,
        hasMore: Function0<*>?,
        @Suppress("UNUSED_PARAMETER") style: PageStyle,
        loader: Function2<*, *, *>?,
    ): NavItemBinding = CardPlaylists.fromJava(sourceKey, items, nextKey, hasMore, null, null, loader)
}
