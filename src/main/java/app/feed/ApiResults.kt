package app.feed

import app.model.SeasonItem

/** One page of a list and whether more pages follow. */
data class FeedPage<T>(val items: List<T>, val hasMore: Boolean)

/** One page of the PGC (series / film) recommendation list; nextCursor is null at the end. */
data class PgcPage(val nextCursor: String?, val pageToken: String?, val items: List<SeasonItem>)

/** The account's danmaku filters: blocked keywords, regular expressions and user hashes. */
data class DmFilterUser(val keywords: List<String>, val regexes: List<String>, val users: List<String>)

/** A QR login request: the URL to show as a QR code and the key to poll with. */
data class QrLogin(val url: String, val key: String)

/** What the API objects keep for the logged-in account: its danmaku filters, for whom and when they were fetched. */
class ApiSessionState {
    var mid = 0L
        private set
    var fetchedAtMs = 0L
        private set
    var dmFilter: DmFilterUser? = null
        private set

    @Synchronized
    fun update(mid: Long, fetchedAtMs: Long, dmFilter: DmFilterUser) {
        this.mid = mid
        this.fetchedAtMs = fetchedAtMs
        this.dmFilter = dmFilter
    }
}
