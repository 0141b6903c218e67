/*
 * Loads one 16-item page of season archives for aid and cid from BiliApi, and wraps the parsed
 * cards with paging flags.
 */
package app.player

import app.feed.BiliApi

internal class CommentPageFetchTask(
    private val aid: Long,
    private val cid: Long,
) {
    suspend fun run(page: Int): VideoCardPlaylistPage {
        // Pages start at 1, and zero or negative requests load page 1.
        val safePage = page.coerceAtLeast(1)
        val root = BiliApi.seasonArchives(safePage, 16, aid, cid)
        val parsed = parseSeasonArchives(root)
        val total = extractTotal(root)
        val hasMore =
            if (total != null) {
                // Example: page 2 with total 40 gives 32 < 40, so more remain.
                safePage * 16 < total.toInt()
            } else {
                // Without a total, a full page of 16 cards is taken to mean more may follow.
                parsed.uiCards.size >= 16
            }
        return VideoCardPlaylistPage(
            uiCards = parsed.uiCards,
            nextPage = safePage + 1,
            hasMore = hasMore,
            appendable = hasMore && parsed.uiCards.isNotEmpty(),
        )
    }
}
