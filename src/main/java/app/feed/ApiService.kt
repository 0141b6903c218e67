package app.feed

import app.feed.ApiClient.objects
import app.model.FollowingEntry
import danmakudata.DanmakuItem
import blbl.cat3399.core.model.VideoCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Feeds and the logged-in user's actions on a video (like, coin, favourite, watch-later, dislike),
 * comments, danmaku and player history. Requests go to Preferences.apiBaseUrl (see [ApiClient]);
 * a code other than 0 reaches the caller as [BiliApiException] with the server's message.
 *
 * The methods that take a Continuation are written on their frames (ApiCallContinuationH ...,
 * ServiceArrayContinuation, SpaceApiContinuationO ...): each frame's invokeSuspend re-enters its
 * method, and the suspend function that the callers use hands its continuation to that method.
 */
object ApiService {
    private const val DM_FILTER_TTL_MS = 10 * 60 * 1000L

    /** The account's danmaku filters as last fetched (see [refreshSession]). */
    private val session = ApiSessionState()

    /** Video cards of a JSON array of card objects; entries without a bvid are skipped. */
    @JvmStatic
    fun parseArray(array: JSONArray): List<VideoCard> = array.objects().mapNotNull { parseCard(it) }

    private fun parseCard(o: JSONObject): VideoCard? {
        val bvid = o.optString("bvid", "").trim()
        if (bvid.isEmpty()) return null
        val owner = o.optJSONObject("owner")
        val stat = o.optJSONObject("stat")
        return VideoCard(
            bvid = bvid, cid = o.optLong("cid").takeIf { it > 0 }, aid = o.optLong("aid").takeIf { it > 0 }, epId = null, seasonId = null,
            title = o.optString("title", ""), cover = o.optString("pic", ""), durationSec = o.optInt("duration"),
            ownerName = owner?.optString("name", "").orEmpty(), ownerAvatar = owner?.optString("face", "")?.ifBlank { null },
            ownerMid = owner?.optLong("mid")?.takeIf { it > 0 }, view = stat?.optLong("view"), danmaku = stat?.optLong("danmaku"),
            pubDate = o.optLong("pubdate").takeIf { it > 0 }, progressSeconds = if (o.has("progress")) o.optLong("progress") else null,
            isChargingArc = false, indexLabel = null, durationText = null, extraId = null, extra = null, isPortrait = false, trackId = null,
        )
    }

    /** Followed or listed users: mid, uname, face, sign and their live room. */
    @JvmStatic
    fun parseSpaceList(array: JSONArray): List<FollowingEntry> = array.objects().mapNotNull {
        val mid = it.optLong("mid")
        if (mid <= 0) null else FollowingEntry(mid, it.optString("uname", it.optString("name", "")), it.optString("face", ""),
            it.optString("sign", "").ifBlank { null }, it.optInt("live_status") == 1, it.optLong("roomid"))
    }

    internal suspend fun cards(array: JSONArray?): List<VideoCard> =
        withContext(Dispatchers.Default) { ApiClient.runParser(ServiceArrayLoader(array ?: JSONArray(), null)) }

    // ---- feeds ----

    /** Recommendations from cursor (1-based position) on; an empty list at the end. */
    suspend fun recommendFeed(page: Int, pageSize: Int, cursor: Int): List<VideoCard> =
        cards(ApiClient.data("/feed/recommend", mapOf("pn" to page, "ps" to pageSize, "cursor" to cursor)).optJSONArray("items"))

    /** Newest videos of region rid, one page. */
    suspend fun regionFeed(rid: Int, page: Int, pageSize: Int): FeedPage<VideoCard> {
        val data = ApiClient.data("/feed/region", mapOf("rid" to rid, "pn" to page, "ps" to pageSize))
        return FeedPage(cards(data.optJSONArray("archives")), data.optBoolean("has_more"))
    }

    /** Popular videos, most viewed first, one page. */
    suspend fun feed(page: Int, pageSize: Int): FeedPage<VideoCard> = suspendCoroutineUninterceptedOrReturn { loadArray(page, pageSize, it) }

    /** [feed] on its frame: the page's data, then its cards. */
    @Suppress("UNCHECKED_CAST")
    fun loadArray(page: Int, pageSize: Int, completion: Continuation<*>): Any? {
        val f = completion as? ServiceArrayContinuation
        val frame = if (f != null && f.label and Int.MIN_VALUE != 0) f.apply { label -= Int.MIN_VALUE } else ServiceArrayContinuation(this, completion)
        var value = if (frame.label == 0) null else ApiClient.resumed(frame.result)
        if (frame.label == 0) {
            frame.label = 1
            value = ApiClient.start(frame) { ApiClient.data("/feed/popular", mapOf("pn" to page, "ps" to pageSize)) }
            if (value === COROUTINE_SUSPENDED) return value
        }
        if (frame.label == 1) {
            val data = value as JSONObject
            frame.json = data
            frame.label = 2
            value = ApiClient.start(frame) { cards(data.optJSONArray("list")) }
            if (value === COROUTINE_SUSPENDED) return value
        }
        return FeedPage(value as List<VideoCard>, frame.json.optBoolean("has_more"))
    }

    /** Drops a video from the recommendations (reason action, video paramType). */
    suspend fun dislike(action: String?, paramType: Long?) {
        ApiClient.post("/feed/dislike", mapOf("reason_id" to action, "aid" to paramType))
    }

    suspend fun reportNotInterested(card: VideoCard) {
        ApiClient.post("/feed/dislike", mapOf("bvid" to card.bvid, "aid" to card.aid))
    }

    /** Videos related to bvid. */
    suspend fun fetchRecommend(bvid: String, cid: Long?): List<VideoCard> = suspendCoroutineUninterceptedOrReturn { fetch(bvid, cid, it) }

    /** [fetchRecommend] on its frame: the related list, then its cards. */
    fun fetch(bvid: String?, cid: Long?, completion: Continuation<*>): Any? {
        val f = completion as? ApiCallContinuationH
        val frame = if (f != null && f.label and Int.MIN_VALUE != 0) f.apply { label -= Int.MIN_VALUE } else ApiCallContinuationH(this, completion)
        var value = if (frame.label == 0) null else ApiClient.resumed(frame.result)
        if (frame.label == 0) {
            frame.label = 1
            value = ApiClient.start(frame) { ApiClient.array("/video/related", mapOf("bvid" to bvid, "cid" to cid)) }
            if (value === COROUTINE_SUSPENDED) return value
        }
        if (frame.label == 1) {
            val array = value as JSONArray
            frame.label = 2
            value = ApiClient.start(frame) { cards(array) }
        }
        return value
    }

    // ---- like, coin, favourite, watch-later ----

    /** like = true likes, false takes the like back (65006: already liked, 65004: not liked). */
    suspend fun likeVideo(bvid: String, aid: Long?, like: Boolean) {
        ApiClient.post("/video/like", mapOf("bvid" to bvid.ifBlank { null }, "aid" to aid, "like" to if (like) 1 else 2))
    }

    /** Gives coinNum coins, at most 2 per video (34005: limit reached); like also likes it. */
    suspend fun addCoin(videoId: String, aid: Long?, coinNum: Int, like: Boolean): Unit =
        suspendCoroutineUninterceptedOrReturn { fetchPaged(videoId, aid, coinNum, like, it) }

    /** [addCoin] on its frame. */
    fun fetchPaged(videoId: String?, aid: Long?, coinNum: Int, like: Boolean, completion: Continuation<*>): Any? {
        val f = completion as? ApiCallContinuationI
        val frame = if (f != null && f.label and Int.MIN_VALUE != 0) f.apply { label -= Int.MIN_VALUE } else ApiCallContinuationI(this, completion)
        val value = if (frame.label == 0) {
            frame.label = 1
            val form = mapOf("bvid" to videoId?.ifBlank { null }, "aid" to aid, "multiply" to coinNum, "select_like" to if (like) 1 else 0)
            ApiClient.start(frame) { ApiClient.raw("/video/coin", form, post = true) }.also { if (it === COROUTINE_SUSPENDED) return it }
        } else ApiClient.resumed(frame.result)
        ApiClient.check(value as JSONObject)
        return Unit
    }

    private suspend fun relation(bvid: String, aid: Long?): JSONObject =
        ApiClient.data("/video/relation", mapOf("bvid" to bvid.ifBlank { null }, "aid" to aid))

    /** Coins the user gave the video. */
    suspend fun d(bvid: String, aid: Long?): Int? = relation(bvid, aid).optInt("coin")

    /** Whether the video is in one of the user's folders. */
    suspend fun e(bvid: String, aid: Long?): Boolean? = relation(bvid, aid).optBoolean("favorite")

    /** Whether the user liked the video. */
    suspend fun f(bvid: String, aid: Long?): Boolean? = relation(bvid, aid).optBoolean("like")

    suspend fun fetchStat(bvid: String, cid: Long?): Long = relation(bvid, null).optLong("coin")

    suspend fun hasFlag(bvid: String, cid: Long?): Boolean = relation(bvid, null).optBoolean("like")

    suspend fun hasFlagState(bvid: String, cid: Long?): Boolean = relation(bvid, null).optBoolean("favorite")

    /** Adds video aid to folders addIds and removes it from delIds. */
    suspend fun updateFavorites(aid: Long, addIds: List<Long>, delIds: List<Long>): Unit =
        suspendCoroutineUninterceptedOrReturn { fetchSpaceInfo(aid, addIds, delIds, it) }

    /** [updateFavorites] (o) on its frame. */
    fun fetchSpaceInfo(aid: Long, addIds: List<Long>?, delIds: List<Long>?, completion: Continuation<*>): Any? {
        val f = completion as? SpaceApiContinuationO
        val frame = if (f != null && f.label and Int.MIN_VALUE != 0) f.apply { label -= Int.MIN_VALUE } else SpaceApiContinuationO(this, completion)
        val value = if (frame.label == 0) {
            frame.label = 1
            val form = mapOf("rid" to aid, "add_media_ids" to ApiClient.ids(addIds.orEmpty()), "del_media_ids" to ApiClient.ids(delIds.orEmpty()))
            ApiClient.start(frame) { ApiClient.raw("/fav/deal", form, post = true) }.also { if (it === COROUTINE_SUSPENDED) return it }
        } else ApiClient.resumed(frame.result)
        ApiClient.check(value as JSONObject)
        return Unit
    }

    suspend fun updateFavorite(aid: Long, addFolderIds: List<Long>, delFolderIds: List<Long>) = updateFavorites(aid, addFolderIds, delFolderIds)

    suspend fun o(aid: Long, addIds: List<Long>, delIds: List<Long>) = updateFavorites(aid, addIds, delIds)

    /** Adds a video to watch-later. */
    suspend fun r(bvid: String): Unit = suspendCoroutineUninterceptedOrReturn { fetchSpaceAccInfo(bvid, it) }

    /** [r] on its frame (SpaceApiContinuationR re-enters it under this name). */
    fun fetchSpaceAccInfo(bvid: String?, completion: Continuation<*>): Any? {
        val f = completion as? SpaceApiContinuationR
        val frame = if (f != null && f.label and Int.MIN_VALUE != 0) f.apply { label -= Int.MIN_VALUE } else SpaceApiContinuationR(this, completion)
        val value = if (frame.label == 0) {
            frame.label = 1
            ApiClient.start(frame) { ApiClient.raw("/watchlater/add", mapOf("bvid" to bvid), post = true) }.also { if (it === COROUTINE_SUSPENDED) return it }
        } else ApiClient.resumed(frame.result)
        ApiClient.check(value as JSONObject)
        return Unit
    }

    /** Removes a video from watch-later. */
    suspend fun I(aid: Long) {
        ApiClient.post("/watchlater/del", mapOf("aid" to aid))
    }

    suspend fun watchLater(): List<VideoCard> = cards(ApiClient.data("/watchlater/list").optJSONArray("list"))

    // ---- history ----

    suspend fun reportHistory(aid: Long, progressSec: Long, durationSec: Long, platform: String): Unit =
        suspendCoroutineUninterceptedOrReturn { fetchSpaceVideos(aid, progressSec, durationSec, platform, it) }

    /** [reportHistory] on its frame. */
    fun fetchSpaceVideos(aid: Long, progressSec: Long, durationSec: Long, platform: String?, completion: Continuation<*>): Any? {
        val f = completion as? SpaceApiContinuationS
        val frame = if (f != null && f.label and Int.MIN_VALUE != 0) f.apply { label -= Int.MIN_VALUE } else SpaceApiContinuationS(this, completion)
        val value = if (frame.label == 0) {
            frame.label = 1
            val form = mapOf("aid" to aid, "progress" to progressSec, "duration" to durationSec, "platform" to platform)
            ApiClient.start(frame) { ApiClient.raw("/history/report", form, post = true) }.also { if (it === COROUTINE_SUSPENDED) return it }
        } else ApiClient.resumed(frame.result)
        ApiClient.check(value as JSONObject)
        return Unit
    }

    /** Where the user stopped in video bvid: data.last_play_cid and data.last_play_time (ms). */
    suspend fun fetchLastPlay(bvid: String, cid: Long): JSONObject =
        ApiClient.check(ApiClient.raw("/player/last", mapOf("bvid" to bvid, "cid" to cid)))

    // ---- comments ----

    /** One page of root comments (data.replies, data.page.count); sort 0 newest, 1 most liked. */
    suspend fun fetchReplies(type: Int, oid: Long, page: Long, sort: Int, ps: Int): JSONObject =
        suspendCoroutineUninterceptedOrReturn { fetchRange(type, oid, page, sort, ps, it) }

    /** [fetchReplies] on its frame. */
    fun fetchRange(type: Int, oid: Long, page: Long, sort: Int, ps: Int, completion: Continuation<*>): Any? {
        val f = completion as? ApiCallContinuationK
        val frame = if (f != null && f.label and Int.MIN_VALUE != 0) f.apply { label -= Int.MIN_VALUE } else ApiCallContinuationK(this, completion)
        val value = if (frame.label == 0) {
            frame.label = 1
            val query = mapOf("type" to type, "oid" to oid, "pn" to page, "ps" to ps, "sort" to sort)
            ApiClient.start(frame) { ApiClient.raw("/reply", query) }.also { if (it === COROUTINE_SUSPENDED) return it }
        } else ApiClient.resumed(frame.result)
        return ApiClient.dataOf(value as JSONObject)
    }

    /** One page of the reply thread of root comment [root] under [oid]: data.root, data.replies, data.page.count. */
    suspend fun fetchReplyThread(oid: Long, root: Long, page: Int, ps: Int): JSONObject =
        ApiClient.data("/reply/thread", mapOf("type" to 1, "oid" to oid, "root" to root, "pn" to page, "ps" to ps))

    /** One page of root comments; nohot 1 leaves out the pinned hot ones. */
    suspend fun loadCommentPage(type: Int, oid: Long, sort: Int, page: Int, ps: Int, nohot: Int): JSONObject =
        suspendCoroutineUninterceptedOrReturn { fetchList(type, oid, sort, page, ps, nohot, it) }

    /** [loadCommentPage] on its frame. */
    fun fetchList(type: Int, oid: Long, sort: Int, page: Int, ps: Int, nohot: Int, completion: Continuation<*>): Any? {
        val f = completion as? ApiCallContinuationJ
        val frame = if (f != null && f.label and Int.MIN_VALUE != 0) f.apply { label -= Int.MIN_VALUE } else ApiCallContinuationJ(this, completion)
        val value = if (frame.label == 0) {
            frame.label = 1
            val query = mapOf("type" to type, "oid" to oid, "pn" to page, "ps" to ps, "sort" to sort, "nohot" to nohot)
            ApiClient.start(frame) { ApiClient.raw("/reply", query) }.also { if (it === COROUTINE_SUSPENDED) return it }
        } else ApiClient.resumed(frame.result)
        return ApiClient.dataOf(value as JSONObject)
    }

    /** Root comments from cursor on (data.replies, data.cursor.next / is_end). */
    suspend fun loadPagedReplies(aid: Long, cursor: Long, type: Int, sort: Int, ps: Int): JSONObject =
        ApiClient.data("/reply/cursor", mapOf("oid" to aid, "next" to cursor, "mode" to type, "sort" to sort, "ps" to ps))

    suspend fun sendReply(message: String, oid: Long?, plainText: Boolean) = sendMessage(message, oid, 1, false)

    suspend fun sendMessage(message: String, oid: Long?, contentType: Int, requireAiCheck: Boolean): JSONObject =
        ApiClient.post("/reply/add", mapOf("type" to contentType, "oid" to oid, "message" to message))

    /** A reply in the thread of root comment [root] that answers comment [parent] (the root or a reply in it). */
    suspend fun sendReply(message: String, oid: Long?, root: Long, parent: Long): JSONObject =
        ApiClient.post("/reply/add", mapOf("type" to 1, "oid" to oid, "root" to root, "parent" to parent, "message" to message))

    // ---- danmaku, UP space ----

    /** The danmaku of 6-minute segment segmentIndex (1-based) of part cid. */
    suspend fun fetchDanmakuSegment(cid: Long, segmentIndex: Int): List<DanmakuItem> =
        suspendCoroutineUninterceptedOrReturn { fetchForId(cid, segmentIndex, it) }

    /** [fetchDanmakuSegment] on its frame. */
    fun fetchForId(cid: Long, segmentIndex: Int, completion: Continuation<*>): Any? {
        val f = completion as? ApiCallContinuationM
        val frame = if (f != null && f.label and Int.MIN_VALUE != 0) f.apply { label -= Int.MIN_VALUE } else ApiCallContinuationM(this, completion)
        val value = if (frame.label == 0) {
            frame.label = 1
            ApiClient.start(frame) { ApiClient.data("/dm/seg", mapOf("oid" to cid, "segment_index" to segmentIndex)) }.also { if (it === COROUTINE_SUSPENDED) return it }
        } else ApiClient.resumed(frame.result)
        val elems = (value as JSONObject).optJSONArray("elems") ?: JSONArray()
        return elems.objects().map {
            DanmakuItem(it.optLong("id"), it.optLong("progress"), it.optInt("mode", 1), it.optInt("fontsize", 25),
                it.optLong("color", 0xffffff).toInt(), it.optString("content"), it.optString("midHash"))
        }
    }

    /**
     * The account's danmaku filters (rule type 0 keyword, 1 regex, 2 user), kept for 10 minutes
     * per logged-in user unless refresh.
     */
    suspend fun getDmFilterUser(refresh: Boolean): DmFilterUser = suspendCoroutineUninterceptedOrReturn { refreshSession(refresh, it) }

    /** [getDmFilterUser] on its frame, which keeps the state to update, the user and the time asked. */
    fun refreshSession(refresh: Boolean, completion: Continuation<*>): Any? {
        val f = completion as? ApiCallContinuationLBool
        val frame = if (f != null && f.label and Int.MIN_VALUE != 0) f.apply { label -= Int.MIN_VALUE } else ApiCallContinuationLBool(this, completion)
        val value = if (frame.label == 0) {
            val state = session
            val mid = ApiClient.userId()
            val now = System.currentTimeMillis()
            val cached = state.dmFilter
            if (!refresh && cached != null && state.mid == mid && now - state.fetchedAtMs in 0 until DM_FILTER_TTL_MS) return cached
            frame.`L$0` = state
            frame.`L$1` = mid
            frame.`L$2` = now
            frame.label = 1
            ApiClient.start(frame) { ApiClient.data("/dm/filter") }.also { if (it === COROUTINE_SUSPENDED) return it }
        } else ApiClient.resumed(frame.result)
        val rules = ((value as JSONObject).optJSONArray("rule") ?: JSONArray()).objects()
        fun of(type: Int) = rules.filter { it.optInt("type") == type }.map { it.optString("filter") }.filter { it.isNotBlank() }
        val filters = DmFilterUser(of(0), of(1), of(2))
        frame.`L$0`.update(frame.`L$1`, frame.`L$2`, filters)
        return filters
    }

    /** The logged-in UP's totals: views of their videos and likes they got (article views unknown). */
    suspend fun fetchSpaceStat(): SpaceUpStat {
        val d = ApiClient.data("/space/upstat")
        return SpaceUpStat(d.optJSONObject("archive")?.optLong("view") ?: 0L, d.optJSONObject("article")?.optLong("view"), d.optLong("likes"))
    }

    /** An UP's collections, one page, whole envelope. */
    suspend fun fetchSeasonsSeries(pn: Int, ps: Int, mid: Long): JSONObject =
        ApiClient.raw("/space/seasons", mapOf("mid" to mid, "pn" to pn, "ps" to ps))
}
