/*
 * Loads one 200-item page of season archives within the given range and wraps the parsed cards as
 * a playlist page.
 */
package app.card

import app.feed.BiliApi
import app.player.VideoCardPlaylistPage
import app.player.parseSeasonArchives
import app.player.extractTotal

internal suspend fun loadVideoPage(startPage: Int, rangeStart: Long, rangeEnd: Long): VideoCardPlaylistPage {
    val page = if (startPage < 1) 1 else startPage
    val data = BiliApi.fetchRangePage(page, 200, rangeStart, rangeEnd)
    val parsed = parseSeasonArchives(data)
    val cards = parsed.uiCards
    val total = extractTotal(data)
    // With a total, more pages exist while page*200 is below it: page 2 with a total of 450 gives
    // 400 < 450. Without a total, a full page of 200 cards is taken to mean more.
    val hasMore = total?.let { page * 200 < it.toInt() } ?: (cards.size >= 200)
    val next = page + 1
    return VideoCardPlaylistPage(cards, next, hasMore, hasMore && cards.isNotEmpty())
}
