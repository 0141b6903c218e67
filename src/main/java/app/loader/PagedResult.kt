package app.loader

/** One fetched page as a loader keeps it: the items, the key of the next page, and whether it was the last. */
data class PagedResult<V>(
    @JvmField val value: List<V>,
    @JvmField val nextCursor: Any?,
    @JvmField val reachedEnd: Boolean,
)
