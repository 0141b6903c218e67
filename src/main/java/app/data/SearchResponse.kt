package app.data

import app.feed.PagedResult
import app.search.PageEndPredicate

/** One page of search results of one type: the items, the page number and the page and result counts. */
class SearchResponse(@JvmField val items: List<Any>, @JvmField val page: Int, @JvmField val pages: Int, @JvmField val total: Int) {
    /** Whether this is the last page: it came back empty or the page count is reached. */
    val lastPage: Boolean
        get() = PageEndPredicate.FIRST.invoke(page, PagedResult(items, page, pages, total), items) as Boolean
}
