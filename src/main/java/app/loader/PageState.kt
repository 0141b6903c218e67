package app.loader

/**
 * The paging state of a [ResourceLoader]: whether a load runs, whether the last page was reached,
 * the generation (raised by each invalidate) and the key of the next page.
 */
data class PageState<K>(
    /** The key of the first page. */
    @JvmField val key: K,
    @JvmField val loading: Boolean,
    @JvmField val endReached: Boolean,
    @JvmField val generation: Long,
    @JvmField val nextKey: K = key,
)
