package app.card

import blbl.cat3399.core.model.VideoCard

/** One fetched page of a video grid and the key of the page after it. */
data class PageState(
    @JvmField val items: List<VideoCard>,
    @JvmField val nextKey: PageKey,
    @JvmField val hasMore: Boolean,
)
