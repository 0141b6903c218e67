package app.feed

import app.feed.ApiClient.objects
import app.model.FollowingEntry
import danmakudata.DanmakuItem
import blbl.cat3399.core.model.VideoCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Feeds and the logged-in user's actions on a video (like, coin, favourite, watch-later, dislike),
 * comments, danmaku and player history. Requests go to Preferences.apiBaseUrl (see [ApiClient]);
 * a code other than 0 reaches the caller as [BiliApiException] with the server's message.
 */
object ApiService {
    private const val DM_FILTER_TTL_MS = 10 * 60 * 1000L

    /** The account's danmaku filters as last fetched (see [getDmFilterUser]). */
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
    suspend fun feed(page: Int, pageSize: Int): FeedPage<VideoCard> {
        val data = ApiClient.data("/feed/popular", mapOf("pn" to page, "ps" to pageSize))
        return FeedPage(cards(data.optJSONArray("list")), data.optBoolean("has_more"))
    }

    /** Drops a video from the recommendations (reason action, video paramType). */
    suspend fun dislike(action: String?, paramType: Long?) {
        ApiClient.post("/feed/dislike", mapOf("reason_id" to action, "aid" to paramType))
    }

    suspend fun reportNotInterested(card: VideoCard) {
        ApiClient.post("/feed/dislike", mapOf("bvid" to card.bvid, "aid" to card.aid))
    }

    /** Videos related to bvid. */
    suspend fun fetchRecommend(bvid: String?, cid: Long?): List<VideoCard> =
        cards(ApiClient.array("/video/related", mapOf("bvid" to bvid, "cid" to cid)))

    // ---- like, coin, favourite, watch-later ----

    /** like = true likes, false takes the like back (65006: already liked, 65004: not liked). */
    suspend fun likeVideo(bvid: String, aid: Long?, like: Boolean) {
        ApiClient.post("/video/like", mapOf("bvid" to bvid.ifBlank { null }, "aid" to aid, "like" to if (like) 1 else 2))
    }

    /** Gives coinNum coins, at most 2 per video (34005: limit reached); like also likes it. */
    suspend fun addCoin(videoId: String?, aid: Long?, coinNum: Int, like: Boolean) {
        val form = mapOf("bvid" to videoId?.ifBlank { null }, "aid" to aid, "multiply" to coinNum, "select_like" to if (like) 1 else 0)
        ApiClient.check(ApiClient.raw("/video/coin", form, post = true))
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

    suspend fun hasFlag(bvid: String, cid: Long?): Boolean = relation(bvid, null).optBoolean("favorite")

    suspend fun hasFlagState(bvid: String, cid: Long?): Boolean = relation(bvid, null).optBoolean("like")

    /** Adds video aid to folders addIds and removes it from delIds. */
    suspend fun updateFavorites(aid: Long, addFolderIds: List<Long>?, delFolderIds: List<Long>?) {
        val form = mapOf("rid" to aid, "add_media_ids" to ApiClient.ids(addFolderIds.orEmpty()), "del_media_ids" to ApiClient.ids(delFolderIds.orEmpty()))
        ApiClient.check(ApiClient.raw("/fav/deal", form, post = true))
    }

    /** Adds a video to watch-later. */
    suspend fun fetchSpaceAccInfo(bvid: String?) {
        ApiClient.check(ApiClient.raw("/watchlater/add", mapOf("bvid" to bvid), post = true))
    }

    /** Removes a video from watch-later. */
    suspend fun I(aid: Long) {
        ApiClient.post("/watchlater/del", mapOf("aid" to aid))
    }

    suspend fun watchLater(): List<VideoCard> = cards(ApiClient.data("/watchlater/list").optJSONArray("list"))

    // ---- history ----

    suspend fun reportHistory(aid: Long, progressSec: Long, durationSec: Long, platform: String?) {
        val form = mapOf("aid" to aid, "progress" to progressSec, "duration" to durationSec, "platform" to platform)
        ApiClient.check(ApiClient.raw("/history/report", form, post = true))
    }

    /** Where the user stopped in video bvid: data.last_play_cid and data.last_play_time (ms). */
    suspend fun fetchLastPlay(bvid: String, cid: Long): JSONObject =
        ApiClient.check(ApiClient.raw("/player/last", mapOf("bvid" to bvid, "cid" to cid)))

    // ---- comments ----

    /** One page of root comments (data.replies, data.page.count); sort 0 newest, 1 most liked. */
    suspend fun fetchRange(type: Int, oid: Long, page: Long, sort: Int, ps: Int): JSONObject =
        ApiClient.dataOf(ApiClient.raw("/reply", mapOf("type" to type, "oid" to oid, "pn" to page, "ps" to ps, "sort" to sort)))

    /** One page of the reply thread of root comment [root] under [oid]: data.root, data.replies, data.page.count. */
    suspend fun fetchReplyThread(oid: Long, root: Long, page: Int, ps: Int): JSONObject =
        ApiClient.data("/reply/thread", mapOf("type" to 1, "oid" to oid, "root" to root, "pn" to page, "ps" to ps))

    /** One page of root comments; nohot 1 leaves out the pinned hot ones. */
    suspend fun loadCommentPage(type: Int, oid: Long, sort: Int, page: Int, ps: Int, nohot: Int): JSONObject =
        ApiClient.dataOf(ApiClient.raw("/reply", mapOf("type" to type, "oid" to oid, "pn" to page, "ps" to ps, "sort" to sort, "nohot" to nohot)))

    /** Root comments from cursor on (data.replies, data.cursor.next / is_end). */
    suspend fun loadPagedReplies(aid: Long, cursor: Long, type: Int, sort: Int, ps: Int): JSONObject =
        ApiClient.data("/reply/cursor", mapOf("oid" to aid, "next" to cursor, "mode" to type, "sort" to sort, "ps" to ps))

    suspend fun sendReply(message: String, oid: Long?, plainText: Boolean) = sendMessage(message, oid, 1, false)

    /** A comment, or with [root] a reply in that comment's thread answering [parent] (the root or a reply in it). */
    suspend fun sendMessage(message: String, oid: Long?, contentType: Int, requireAiCheck: Boolean, root: Long? = null, parent: Long? = root): JSONObject =
        ApiClient.post("/reply/add", mapOf("type" to contentType, "oid" to oid, "root" to root, "parent" to parent, "message" to message))

    // ---- danmaku, UP space ----

    /** The danmaku of 6-minute segment segmentIndex (1-based) of part cid. */
    suspend fun fetchDanmakuSegment(cid: Long, segmentIndex: Int): List<DanmakuItem> {
        val elems = ApiClient.data("/dm/seg", mapOf("oid" to cid, "segment_index" to segmentIndex)).optJSONArray("elems") ?: JSONArray()
        return elems.objects().map {
            DanmakuItem(it.optLong("id"), it.optLong("progress"), it.optInt("mode", 1), it.optInt("fontsize", 25),
                it.optLong("color", 0xffffff).toInt(), it.optString("content"), it.optString("midHash"), it.optInt("weight", 10))
        }
    }

    /**
     * The account's danmaku filters (rule type 0 keyword, 1 regex, 2 user), kept for 10 minutes
     * per logged-in user unless refresh. The state to update, the user and the time asked are those
     * before the request.
     */
    suspend fun getDmFilterUser(refresh: Boolean): DmFilterUser {
        val state = session
        val mid = ApiClient.userId()
        val now = System.currentTimeMillis()
        val cached = state.dmFilter
        if (!refresh && cached != null && state.mid == mid && now - state.fetchedAtMs in 0 until DM_FILTER_TTL_MS) return cached
        val rules = (ApiClient.data("/dm/filter").optJSONArray("rule") ?: JSONArray()).objects()
        fun of(type: Int) = rules.filter { it.optInt("type") == type }.map { it.optString("filter") }.filter { it.isNotBlank() }
        val filters = DmFilterUser(of(0), of(1), of(2))
        state.update(mid, now, filters)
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
