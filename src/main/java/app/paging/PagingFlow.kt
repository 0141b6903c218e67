package app.paging

/**
 * A list's paging, as the pages that show it hand it to others: [append] adds a loaded page,
 * [count] is the number of items shown, [loadMore] asks for the next page, [same] tells whether two
 * items are one, [reset] starts over from the first page.
 */
class PagingFlow<K, V>(
    @JvmField val key: String,
    private val append: (List<V>) -> Unit,
    private val count: () -> Int,
    private val loadMore: () -> Unit,
    private val same: (V, V) -> Boolean,
    private val reset: () -> Unit,
) {
    fun itemCount(): Int = count()

    fun requestMore() = loadMore()

    fun restart() = reset()

    /** Appends the items of [page] that are not shown yet among [shown]. */
    fun appendDistinct(shown: List<V>, page: List<V>) {
        append(page.filter { item -> shown.none { same(it, item) } })
    }
}
