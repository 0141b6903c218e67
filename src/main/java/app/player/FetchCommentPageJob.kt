package app.player

import app.feed.ApiService

class FetchCommentPageJob(
    private val oid: Long,
    private val page: Long
) {
    /**
     * Fetches page number `page` of replies for oid, 20 per page.
     */
    suspend operator fun invoke() = ApiService.fetchReplies(1, oid, page, 1, 20)
}
