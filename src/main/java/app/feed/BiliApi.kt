package app.feed

import app.feed.ApiClient.objects
import app.model.Episode
import app.model.EpisodeSection
import app.model.PlaylistSource
import app.model.SeasonItem
import app.model.VideoTag
import blbl.cat3399.core.model.VideoCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * The video site's API: videos, seasons, favourites, relations, history, player reports and the QR
 * login. Requests go to Preferences.apiBaseUrl (see [ApiClient]); a code other than 0 reaches the
 * caller as [BiliApiException], except for the calls that hand back the whole envelope (the "view"
 * lookups, UP sections, online count), whose callers read `code` themselves.
 */
object BiliApi {
    private const val SEASON_PAGE = "/space/season"

    /** A badge text, trimmed; blank becomes null. */
    @JvmStatic
    fun normalizeBadge(badge: String?): String? = badge?.trim()?.takeIf { it.isNotEmpty() && it != "null" }

    /** Trims a URL and gives a protocol-relative one ("//host/x") the https (or http) scheme. */
    @JvmStatic
    fun normalizeUrl(url: String, https: Boolean): String {
        val u = url.trim()
        return if (u.startsWith("//")) (if (https) "https:" else "http:") + u else u
    }

    /** "m:ss", "h:mm:ss" or plain seconds to seconds; anything else gives 0. */
    @JvmStatic
    fun parseDuration(text: String): Int =
        text.trim().split(":").fold(0) { acc, part -> acc * 60 + (part.trim().toIntOrNull() ?: return 0) }

    /** A video only for paying supporters: flagged as such, or with elec_arc_type 1. */
    @JvmStatic
    fun isChargingArc(badge: Any?, elecArcType: Int, chargingArc: Boolean): Boolean = chargingArc || elecArcType == 1

    // ---- seasons (PGC) ----

    /** Series recommendations (season type 1), from cursor on. */
    suspend fun fetchFirstPage(cursor: String?, build: Int): PgcPage = pgcPage(1, cursor, build)

    /** Film recommendations (season type 2), from cursor on. */
    suspend fun fetchNextPage(cursor: String?, build: Int): PgcPage = pgcPage(2, cursor, build)

    private suspend fun seasons(array: JSONArray?): List<SeasonItem> =
        withContext(Dispatchers.Default) { ApiClient.runParser(SeasonArrayLoader(array ?: JSONArray(), null)) }

    private suspend fun pgcPage(type: Int, cursor: String?, build: Int): PgcPage {
        val data = ApiClient.data("/pgc/recommend", mapOf("season_type" to type, "cursor" to cursor, "build" to build))
        val items = seasons(data.optJSONArray("items"))
        val next = data.optString("next_cursor", "").takeIf { it.isNotBlank() && data.optBoolean("has_next") }
        return PgcPage(next, data.optString("page_token", "").ifBlank { null }, items)
    }

    /** A season's detail JSON (episodes, section, user_status), by season id or episode id. */
    suspend fun fetchSeasonDetail(seasonId: Long?, epId: Long?): JSONObject =
        ApiClient.data("/pgc/season", mapOf("season_id" to seasonId, "ep_id" to epId))

    /** The season with this id as a playlist source: main episodes and extra sections. */
    suspend fun fetchVideoInfoByAid(seasonId: Long): PlaylistSource = playInfo(fetchSeasonDetail(seasonId, null))

    /** The season that holds this episode id, as a playlist source. */
    suspend fun fetchVideoInfo(epId: Long): PlaylistSource = playInfo(fetchSeasonDetail(null, epId))

    private suspend fun playInfo(data: JSONObject): PlaylistSource {
        val parsed: Pair<List<Episode>, List<EpisodeSection>> = withContext(Dispatchers.Default) {
            ApiClient.runParser(EpisodeListParser(data.optJSONArray("episodes") ?: JSONArray(), data.optJSONArray("section") ?: JSONArray(), null))
        }
        return PlaylistSource(data.optLong("season_id"), parsed.first, parsed.second)
    }

    /** Follows (or unfollows) a season; the server's status and toast text. */
    suspend fun followSeason(seasonId: Long, follow: Boolean): PgcFollowActionResult {
        val data = ApiClient.post(if (follow) "/pgc/follow" else "/pgc/unfollow", mapOf("season_id" to seasonId))
        return PgcFollowActionResult(data.optInt("status"), data.optString("toast", "").ifBlank { null })
    }

    /** Followed series (type 1) or films (type 2), one page. */
    suspend fun fetchFollowedSeasons(type: Int, page: Int, pageSize: Int): FeedPage<SeasonItem> {
        val data = ApiClient.data("/pgc/follow/list", mapOf("type" to type, "pn" to page, "ps" to pageSize))
        val items = seasons(data.optJSONArray("list"))
        return FeedPage(items, data.optBoolean("has_more"))
    }

    // ---- favourites ----

    /** One page of a favourite folder's videos. */
    suspend fun fetchPage(page: Int, pageSize: Int, mediaId: Long): FeedPage<VideoCard> {
        val data = ApiClient.data("/fav/resources", mapOf("media_id" to mediaId, "pn" to page, "ps" to pageSize))
        return FeedPage(ApiService.cards(data.optJSONArray("medias")), data.optBoolean("has_more"))
    }

    /** The folders of user userId, each with whether it holds video aid. */
    suspend fun getFavFolders(userId: Long, aid: Long): List<FavFolderWithState> {
        val data = ApiClient.data("/fav/folders", mapOf("up_mid" to userId.takeIf { it > 0 }, "rid" to aid))
        return (data.optJSONArray("list") ?: JSONArray()).objects().map {
            FavFolderWithState(it.optLong("id"), it.optString("title"), it.optInt("media_count"), it.optInt("fav_state") == 1)
        }
    }

    /** The logged-in user's folders with their state for video rid. */
    suspend fun listFavFolders(rid: Long?, realAid: Long?): List<FavFolderWithState> =
        getFavFolders(ApiClient.userId(), rid ?: realAid ?: 0L)

    // ---- relation, UP space ----

    /** act 1 follows, 2 unfollows user fid. */
    suspend fun modifyRelation(act: Int, reSrc: Int, fid: Long) {
        ApiClient.post("/relation/modify", mapOf("fid" to fid, "act" to act, "re_src" to reSrc))
    }

    suspend fun fetchSpaceAccInfo(mid: Long): SpaceAccInfo {
        val d = ApiClient.data("/space/acc", mapOf("mid" to mid))
        return SpaceAccInfo(d.optLong("mid", mid), d.optString("name"), d.optString("face").ifBlank { null },
            d.optString("sign").ifBlank { null }, d.optBoolean("is_followed"))
    }

    /** One page of an UP's collection (season) sectionId, oldest first unless reversed, whole envelope. */
    suspend fun fetchSectionVideos(mid: Long, sectionId: Long, pn: Int, ps: Int, reverse: Boolean): JSONObject =
        ApiClient.raw(SEASON_PAGE, mapOf("mid" to mid, "season_id" to sectionId, "pn" to pn, "ps" to ps, "sort_reverse" to reverse))

    /** One page of an UP's series sectionId, whole envelope. */
    suspend fun fetchSectionPage(pn: Int, ps: Int, mid: Long, sectionId: Long): JSONObject =
        ApiClient.raw(SEASON_PAGE, mapOf("mid" to mid, "series_id" to sectionId, "pn" to pn, "ps" to ps))

    /** An UP's uploads as cards; more pages follow until page*pageSize covers the total. */
    suspend fun spaceArcSearch(mid: Long, page: Int, pageSize: Int): HasMorePage {
        val data = ApiClient.data("/space/arc", mapOf("mid" to mid, "pn" to page, "ps" to pageSize))
        val arcs = data.optJSONObject("list")?.optJSONArray("vlist") ?: JSONArray()
        val total = data.optJSONObject("page")?.optInt("count") ?: 0
        return withContext(Dispatchers.Default) { ApiClient.runParser(SpaceArcSearchLambda(arcs, page, pageSize, total, mid, null)) }
    }

    /** Collection (season) pages: data with archives, meta and page.total. */
    suspend fun seasonArchives(page: Int, pageSize: Int, mid: Long, seasonId: Long): JSONObject =
        ApiClient.data(SEASON_PAGE, mapOf("mid" to mid, "season_id" to seasonId, "pn" to maxOf(1, page), "ps" to pageSize))

    suspend fun fetchRangePage(page: Int, pageSize: Int, sectionId: Long, seasonId: Long): JSONObject =
        ApiClient.data(SEASON_PAGE, mapOf("season_id" to seasonId, "section_id" to sectionId, "pn" to page, "ps" to pageSize))

    /** The collection that video aid belongs to. */
    suspend fun fetchPlaylist(page: Int, pageSize: Int, aid: Long, cid: Long): JSONObject =
        ApiClient.data("/video/season", mapOf("aid" to aid, "cid" to cid, "pn" to maxOf(1, page), "ps" to pageSize))

    // ---- video ----

    /** The video "view" envelope by bvid. */
    suspend fun fetchViewByBvid(bvid: String): JSONObject = ApiClient.raw("/video/view", mapOf("bvid" to bvid))

    /** The video "view" envelope by aid. */
    suspend fun fetchViewById(aid: Long): JSONObject = ApiClient.raw("/video/view", mapOf("aid" to aid))

    /** The video's detail (data of the view), checked. */
    suspend fun fetchDetail(bvid: String, aid: Long?): JSONObject =
        ApiClient.check(if (bvid.isNotBlank()) fetchViewByBvid(bvid) else fetchViewById(aid ?: 0L)).optJSONObject("data") ?: JSONObject()

    /** The videos related to a video; the detail page's combined fetch passes its bvid as day and aid as rid. */
    suspend fun fetchRankList(day: String, rid: Long?): List<VideoCard> =
        ApiService.cards(ApiClient.array("/video/related", mapOf("bvid" to day, "aid" to rid)))

    /** A video's tags; the detail page's combined fetch passes its bvid as day and aid as fromRid (toRid, its cid, is not needed). */
    suspend fun fetchRankRange(day: String, fromRid: Long?, toRid: Long?): List<VideoTag> =
        (fetchDetail(day, fromRid).optJSONArray("tags") ?: JSONArray()).objects()
            .map { VideoTag(it.optLong("tag_id"), it.optString("tag_name")) }.filter { it.name.isNotBlank() }

    /** A region's newest videos, one page. */
    suspend fun fetchRegionPage(rid: Int, page: Int, pageSize: Int): FeedPage<VideoCard> = ApiService.regionFeed(rid, page, pageSize)

    /** Viewers of the video now (data.total / data.count), whole envelope. */
    suspend fun fetchOnlineCount(bvid: String, cid: Long): JSONObject = ApiClient.raw("/video/online", mapOf("bvid" to bvid, "cid" to cid))

    /** The preview sprite sheets: their image URLs, the index in seconds, tiles per sheet (img_x/y_len), a tile's size, pvdata. */
    suspend fun getVideoShot(aid: Long?, bvid: String?, cid: Long?, includePvdata: Boolean): VideoShotInfo {
        val d = ApiClient.data("/video/shot", mapOf("aid" to aid, "bvid" to bvid, "cid" to cid, "index" to if (includePvdata) 1 else 0))
        val images = d.optJSONArray("image") ?: JSONArray()
        val index = d.optJSONArray("index")
        return VideoShotInfo(d.optString("pvdata").ifBlank { null }, d.optInt("img_x_len"), d.optInt("img_y_len"),
            d.optInt("img_x_size", 16), d.optInt("img_y_size", 9),
            List(images.length()) { MatchUrlMapper.urlDirectMapper.invoke(images.optString(it)) }, index?.let { a -> List(a.length()) { a.optInt(it) } })
    }

    // ---- danmaku ----

    /** Segment layout, count and the account's danmaku settings of a part. */
    suspend fun dmWebView(cid: Long, aid: Long?): DanmakuWebViewInfo {
        val d = ApiClient.data("/dm/view", mapOf("oid" to cid, "pid" to aid))
        val seg = d.optJSONObject("dm_seg") ?: JSONObject()
        val s = d.optJSONObject("dm_setting")
        val setting = s?.let {
            EntryKind(it.optBoolean("allow_scroll", true), it.optBoolean("allow_top", true), it.optBoolean("allow_bottom", true),
                it.optBoolean("allow_color", true), it.optBoolean("allow_special", true), it.optBoolean("ai_switch"), it.optInt("ai_level"))
        }
        return DanmakuWebViewInfo(seg.optInt("total"), seg.optLong("page_size"), d.optLong("count"), setting)
    }

    // ---- player ----

    /** Stream URLs of part cid of video aid (op). */
    suspend fun requestPlayback(op: Long, rid: Long): JSONObject = ApiClient.data("/player/playurl", mapOf("avid" to op, "cid" to rid))

    /** Stream URLs of a part by bvid. */
    suspend fun fetchPlayUrl(bvid: String, cid: Long, qn: Int = 80): JSONObject =
        ApiClient.data("/player/playurl", mapOf("bvid" to bvid, "cid" to cid, "qn" to qn))

    suspend fun reportHeartbeat(
        aid: Long?, bvid: String, playedTimeSec: Long, epid: Long?, quality: Long?, videoDurationSec: Long, type: Int, subType: Int,
    ) {
        ApiClient.check(ApiClient.raw("/player/heartbeat", mapOf(
            "aid" to aid, "bvid" to bvid, "played_time" to playedTimeSec, "epid" to epid, "quality" to quality,
            "duration" to videoDurationSec, "type" to type, "sub_type" to subType,
        ), post = true))
    }

    suspend fun reportPlayRange(durationMs: Long, tailMs: Long) {
        ApiClient.check(ApiClient.raw("/player/range", mapOf("duration_ms" to durationMs, "tail_ms" to tailMs), post = true))
    }

    suspend fun reportPlayerEvent(screenType: Int, eventType: Int, aid: Long) {
        ApiClient.check(ApiClient.raw("/player/event", mapOf("screen_type" to screenType, "event_type" to eventType, "aid" to aid), post = true))
    }

    // ---- dynamic feed, history ----

    /** Videos of followed UPs, newest first; offset "" is the first page, a null nextOffset the end. */
    suspend fun fetchDynamicPage(offset: String): DynamicPage {
        val data = ApiClient.data("/dynamic/feed", mapOf("offset" to offset))
        val next = data.optString("offset", "").takeIf { it.isNotBlank() && data.optBoolean("has_more") }
        return DynamicPage(next, ArrayList(ApiService.cards(data.optJSONArray("items"))))
    }

    /** Watch history, newest first, from cursor (null = the start); the cursor is null at the end. */
    suspend fun fetchHistory(cursor: HistoryCursor?, pageSize: Int = 20): HistoryPage {
        val data = ApiClient.data("/history", mapOf(
            "max" to cursor?.max, "view_at" to cursor?.viewAt, "business" to cursor?.business, "ps" to pageSize,
        ))
        val list = data.optJSONArray("list") ?: JSONArray()
        val c = data.optJSONObject("cursor")
        val next = if (list.length() == 0 || c == null) null else HistoryCursor(c.optLong("max"), c.optLong("view_at"), c.optString("business").ifBlank { null })
        return HistoryPage(ArrayList(ApiService.cards(list)), next)
    }

    // ---- search ----

    /**
     * One page of search results of a type: "video" (VideoCard), "media_bangumi" / "media_ft"
     * (SeasonItem), "live_room" (LiveAreaDetailItem) or "bili_user" (FollowingEntry), with the
     * page count and result count that the search tabs' end check (PageEndPredicate) reads. [order] is
     * the one the user picked: "totalrank", "click", "pubdate", "danmaku" (videos), "online", "livetime"
     * (live rooms), "default", "fans", "level" (users); null leaves it out of the request.
     */
    suspend fun search(type: String, keyword: String, page: Int, order: String? = null): PagedResult {
        val data = ApiClient.data("/search", mapOf("search_type" to type, "keyword" to keyword, "pn" to page, "order" to order))
        val result = data.optJSONArray("result") ?: JSONArray()
        val items: List<Any> = when (type) {
            "video" -> ApiService.cards(result)
            "media_bangumi", "media_ft" -> seasons(result)
            "live_room" -> withContext(Dispatchers.Default) { LiveApi.parseLiveList(result) }
            else -> withContext(Dispatchers.Default) { ApiClient.runParser<List<Any>>(SpaceListParser(result, null)) }
        }
        return PagedResult(items, page, data.optInt("numPages"), data.optInt("numResults"))
    }

    // ---- login ----

    suspend fun qrLoginGenerate(): QrLogin {
        val d = ApiClient.data("/login/qr/generate")
        return QrLogin(d.optString("url"), d.optString("qrcode_key"))
    }

    /** 0 once confirmed (the session cookies are then set), 86101 not scanned, 86090 scanned, 86038 expired. */
    suspend fun qrLoginPoll(key: String): Int = ApiClient.data("/login/qr/poll", mapOf("qrcode_key" to key)).optInt("code", -1)

    /** The logged-in user (isLogin, mid, uname, face, level, following). */
    suspend fun fetchNav(): JSONObject = ApiClient.data("/nav")

    // ---- emotes ----

    /** The emote table over all emote packages: each emote's text code ("[doge]") to its image URL. */
    suspend fun fetchEmotes(): Map<String, String> {
        val table = LinkedHashMap<String, String>()
        for (pack in (ApiClient.data("/emote/list").optJSONArray("packages") ?: JSONArray()).objects()) {
            for (emote in (pack.optJSONArray("emote") ?: JSONArray()).objects()) {
                val text = emote.optString("text")
                val url = emote.optString("url")
                if (text.isNotBlank() && url.isNotBlank()) table[text] = normalizeUrl(url, true)
            }
        }
        return table
    }
}
