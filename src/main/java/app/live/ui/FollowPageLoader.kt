/*
 * Fetches one page of rooms: followed rooms, 10 per page, for source "following"; otherwise the
 * general room list with hasMore left null.
 */
package app.live.ui

import app.feed.LiveApi

internal class FollowPageLoader(private val owner: LiveGridFragment) {
    suspend fun loadPage(page: Int): FetchedPage = if (owner.getSourceName() == "following") {
        LiveApi.getFollowing(page, 10).let { r -> FetchedPage(r.items, r.hasMore) }
    } else {
        FetchedPage(LiveApi.fetchRoomList(page), null)
    }
}
