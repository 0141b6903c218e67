package app.player

import app.feed.ApiService

class FetchCommentPageJob(
    private val oid: Long,
    private val page: Long
) {
    /**
     * Fetches the first page (20 replies) of the thread whose root comment is `page`, with its root.
     */
    suspend operator fun invoke() = ApiService.fetchReplyThread(oid, page, 1, 20)
}
