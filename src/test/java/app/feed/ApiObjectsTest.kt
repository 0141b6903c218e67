/*
 * Calls the API objects inside runBlocking against the StandIn server and checks their parsed
 * results, without any UI. The login helper runs the QR flow, which leaves the session signed in
 * as user 100 for the calls that need it. Checks of anonymous behaviour therefore run before login
 * is called. apiError runs a block and returns the BiliApiException it throws, so a test can check
 * the error code and server message; it fails the test if nothing is thrown.
 */
package app.feed

import app.player.SponsorBlockApi
import blbl.cat3399.core.model.VideoCard
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StandIn
import java.net.URI
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The API objects against the stand-in server, through the session's client and the tree's parsers. */
@RunWith(RobolectricTestRunner::class)
class ApiObjectsTest {
    @get:Rule val standIn = StandIn()

    /** QR login: the stand-in confirms its key on the second poll and sets the session cookies. */
    private suspend fun login() {
        val qr = BiliApi.qrLoginGenerate()
        // The first poll answers 86101, and only the second poll answers 0.
        assertEquals(86101, BiliApi.qrLoginPoll(qr.key))
        assertEquals(0, BiliApi.qrLoginPoll(qr.key))
        // Once the key is confirmed, the session reports user 100.
        assertEquals(100L, ApiClient.userId())
    }

    private inline fun apiError(block: () -> Unit): BiliApiException {
        try {
            block()
        } catch (e: BiliApiException) {
            return e
        }
        // fail throws, but to Kotlin this Java method returns normally. The throw after it ends
        // the function, so it fits the BiliApiException return type.
        fail("no BiliApiException")
        throw AssertionError()
    }

    @Test
    fun feedsPageToTheirEnd() = runBlocking {
        // 30 items at 24 per page give 24 with hasMore on page 1, and the remaining 6 without it
        // on page 2.
        val first = ApiService.feed(1, 24)
        val second = ApiService.feed(2, 24)
        assertEquals(24, first.items.size)
        assertTrue(first.hasMore)
        assertEquals(6, second.items.size)
        assertFalse(second.hasMore)
        assertEquals(30, (first.items + second.items).map { it.bvid }.toSet().size)
        // Cards come ordered by view count, highest first.
        assertTrue(first.items.zipWithNext().all { (a, b) -> a.view!! >= b.view!! })
        // a cursor past the end gives an empty list, which ends the recommend grid
        assertEquals(24, ApiService.recommendFeed(1, 24, 1).size)
        assertTrue(ApiService.recommendFeed(3, 24, 31).isEmpty())

        // Before login, the dynamic feed fails with -101.
        assertEquals(-101, apiError { BiliApi.fetchDynamicPage("") }.code)
        login()
        val p1 = BiliApi.fetchDynamicPage("")
        // The first page's nextOffset continues the feed, and a null offset on the second page
        // ends it.
        val p2 = BiliApi.fetchDynamicPage(p1.nextOffset!!)
        assertEquals(10, p1.items.size)
        assertNull(p2.nextOffset)
        assertTrue(p2.items.isNotEmpty())
    }

    @Test
    fun errorCodesReachTheCallerWithTheServerMessage() = runBlocking {
        val anonymous = apiError { ApiService.likeVideo("BV1st0001001", null, true) }
        assertEquals(-101, anonymous.code)
        assertEquals("账号未登录", anonymous.apiMessage)
        login()
        // Two coins on this video succeed, and a third then fails with 34005 and the server's
        // message.
        ApiService.addCoin("BV1st0001002", null, 2, false)
        val limit = apiError { ApiService.addCoin("BV1st0001002", null, 1, false) }
        assertEquals(34005, limit.code)
        assertEquals("超过投币上限啦~", limit.apiMessage)
        // A live room that the server treats as offline surfaces 19002003 through the same
        // exception.
        val offline = apiError { LiveApi.fetchPlayUrl(3004, 10000) }
        assertEquals(19002003, offline.code)
        // the "view" lookups hand back the whole envelope; their callers read the code
        assertEquals(-404, BiliApi.fetchViewByBvid("BVnone").optInt("code"))
    }

    @Test
    fun likeFavouriteAndHistoryAreReadBack() = runBlocking {
        login()
        val bvid = "BV1st0001003"
        // The like is read as false before any like is sent.
        assertEquals(false, ApiService.f(bvid, null))
        ApiService.likeVideo(bvid, null, true)
        assertEquals(true, ApiService.f(bvid, null))
        // A second like of the same video fails with 65006.
        assertEquals(65006, apiError { ApiService.likeVideo(bvid, null, true) }.code)

        // Adds the video to folder 9902, which then shows as selected and holds only this video.
        ApiService.updateFavorites(1003, listOf(9902L), emptyList())
        assertTrue(BiliApi.listFavFolders(1003, null).single { it.mediaId == 9902L }.favState)
        assertEquals(listOf(bvid), BiliApi.fetchPage(1, 20, 9902).items.map { it.bvid })
        assertEquals(true, ApiService.e(bvid, null))

        // Reports history for aids 1004, 1005 and 1006 in that order. History comes back newest
        // first, two per page, so the third request's cursor is null.
        for (aid in listOf(1004L, 1005L, 1006L)) ApiService.reportHistory(aid, 30, 100, "android")
        val page1 = BiliApi.fetchHistory(null, 2)
        assertEquals(listOf("BV1st0001006", "BV1st0001005"), page1.items.map { (it as VideoCard).bvid })
        val page2 = BiliApi.fetchHistory(page1.cursor, 2)
        assertEquals(listOf("BV1st0001004"), page2.items.map { (it as VideoCard).bvid })
        assertNull(BiliApi.fetchHistory(page2.cursor, 2).cursor)
    }

    @Test
    fun liveSeasonAndSkipListsGoThroughTheTreeParsers() = runBlocking {
        val groups = LiveApi.fetchAreaGroups(false)
        // The area groups arrive in server order, and group 9 holds three areas.
        assertEquals(listOf(2, 5, 9), groups.map { it.id })
        assertEquals(3, groups.single { it.id == 9 }.areas.size)
        val rooms = LiveApi.fetchRoomList(1)
        assertTrue(rooms.isNotEmpty() && rooms.all { it.live })
        // Rooms are ordered by online count, highest first.
        assertTrue(rooms.zipWithNext().all { (a, b) -> a.online >= b.online })
        assertEquals(listOf(3005L), LiveApi.fetchAreaDetails(9, 230, 1, 30, "online").map { it.roomId })
        assertEquals(2, LiveApi.fetchPlayUrl(3001, 400).lines.size)
        // LiveApi.fetch takes a continuation as a parameter. suspendCoroutineUninterceptedOrReturn
        // hands it the test's own continuation and yields the LiveDanmuInfo.
        val comments = suspendCoroutineUninterceptedOrReturn<LiveDanmuInfo> { LiveApi.fetch(3001, it) }
        assertTrue(comments.token.isNotBlank())
        // the host is the live-comment server (a WebSocket server of its own, not the HTTP API's port)
        assertEquals("127.0.0.1", (comments.hosts.single() as LiveDanmuHost).host)
        assertTrue((comments.hosts.single() as LiveDanmuHost).wsPort.let { it > 0 && it != URI(standIn.server.baseUrl()).port })
        // a failure inside the frame's request reaches the caller as it is
        assertEquals(-404, apiError { suspendCoroutineUninterceptedOrReturn<LiveDanmuInfo> { LiveApi.fetch(1, it) } }.code)

        val series = BiliApi.fetchFirstPage(null, 8130300)
        // The first page of the series lists seasons 801 and 802.
        assertEquals(listOf(801L, 802L), series.items.map { it.seasonId })
        val source = BiliApi.fetchVideoInfo(9050)
        // The video is linked to season 801, whose five episodes arrive with it.
        assertEquals(801L, source.seasonId)
        assertEquals(5, source.episodes.size)

        // Segments come back as start and end in milliseconds: 5000 to 12500 and 30000 to 36000.
        val (state, segments, _) = SponsorBlockApi.fetchSkipSegments("BV1st0001001", 10011)
        assertEquals(FetchState.OK, state)
        assertEquals(listOf(5000L to 12500L, 30000L to 36000L), segments.map { it.startMs to it.endMs })
        // A video without segments reports EMPTY rather than failing.
        assertEquals(FetchState.EMPTY, SponsorBlockApi.fetchSkipSegments("BV1st0001002", 10021).first)
    }
}
