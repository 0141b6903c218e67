package app.feed

import app.model.AreaItem
import app.model.LiveAreaDetailItem
import app.model.LiveAreaGroup
import app.model.SeasonItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Live rooms: area groups, room lists (recommended, followed, by area), a room's info and its
 * stream lines. Requests go to Preferences.apiBaseUrl (see [ApiClient]); a code other than 0
 * reaches the caller as [BiliApiException].
 */
object LiveApi {
    private const val AREAS_TTL_MS = 10 * 60 * 1000L

    @Volatile
    private var areasCache: LiveAreasCache? = null

    /** Seasons of a JSON array of season objects. */
    @JvmStatic
    fun parseArray(array: JSONArray): List<SeasonItem> = ApiClient.runParser(SeasonListParser(array, null))

    /** Live rooms of a JSON array of room objects; entries without a room id are dropped. */
    @JvmStatic
    fun parseLiveList(array: JSONArray): List<LiveAreaDetailItem> = ApiClient.runParser(LiveRoomListParser(array, null))

    private suspend fun rooms(array: JSONArray?): List<LiveAreaDetailItem> =
        withContext(Dispatchers.Default) { ApiClient.runParser(LiveListParser(array ?: JSONArray(), null)) }

    /** The parent areas with their sub-areas; kept for 10 minutes unless forceRefresh. */
    suspend fun fetchAreaGroups(forceRefresh: Boolean): List<LiveAreaGroup> {
        val cached = areasCache
        if (!forceRefresh && cached != null && System.currentTimeMillis() - cached.fetchedAtMs < AREAS_TTL_MS) {
            @Suppress("UNCHECKED_CAST")
            return cached.items as List<LiveAreaGroup>
        }
        val groups: List<LiveAreaGroup> =
            withContext(Dispatchers.Default) { ApiClient.runParser(LiveAreaListParser(ApiClient.array("/live/areas"), null)) }
        areasCache = LiveAreasCache(System.currentTimeMillis(), groups)
        return groups
    }

    /** Rooms on air, most watched first, one page of 10. */
    suspend fun fetchRoomList(page: Int): List<LiveAreaDetailItem> =
        rooms(ApiClient.data("/live/recommend", mapOf("page" to page)).optJSONArray("list"))

    /** Rooms of the followed UPs, live ones first (login needed). */
    suspend fun getFollowing(page: Int, pageSize: Int): FeedPage<LiveAreaDetailItem> {
        val data = ApiClient.data("/live/following", mapOf("page" to page, "page_size" to pageSize))
        return FeedPage(rooms(data.optJSONArray("list")), data.optBoolean("has_more"))
    }

    /** Rooms of one area (sortType "online", the default: most watched first), one page. */
    suspend fun fetchAreaDetails(parentAreaId: Int, areaId: Int, page: Int, pageSize: Int, sortType: String?): List<LiveAreaDetailItem> =
        rooms(ApiClient.data("/live/rooms", mapOf(
            "parent_area_id" to parentAreaId, "area_id" to areaId, "page" to page, "page_size" to pageSize, "sort_type" to (sortType ?: "online"),
        )).optJSONArray("list"))

    /** The sub-areas of parent area parentId. */
    suspend fun fetchLiveAreas(parentId: Int): List<AreaItem> = fetchAreaGroups(false).firstOrNull { it.id == parentId }?.areas.orEmpty()

    suspend fun fetchRoomInfo(roomId: Long): LiveRoomInfo = roomInfo(mapOf("room_id" to roomId))

    /** The live room of user uid. */
    suspend fun fetchUserRoom(uid: Int): LiveRoomInfo = roomInfo(mapOf("uid" to uid))

    /** A room's live_status (1 on air); qn and force are kept for the caller's cache. */
    suspend fun fetchLiveStatus(roomId: Long, qn: Int, force: Boolean): Int = fetchRoomInfo(roomId).liveStatus

    private suspend fun roomInfo(query: Map<String, Any?>): LiveRoomInfo {
        val d = ApiClient.data("/live/room", query)
        return LiveRoomInfo(d.optLong("room_id"), d.optLong("uid"), d.optString("title"), d.optInt("live_status"),
            d.optString("area_name").ifBlank { null }, d.optString("parent_area_name").ifBlank { null })
    }

    /**
     * suspend, on its frame LiveFetchContinuation: the live-comment servers of room roomId, a token
     * and the hosts (with their wss and ws ports) that it is good for.
     */
    fun fetch(roomId: Long, completion: Continuation<*>): Any? {
        val f = completion as? LiveFetchContinuation
        val frame = if (f != null && f.label and Int.MIN_VALUE != 0) f.apply { label -= Int.MIN_VALUE } else LiveFetchContinuation(this, completion)
        val value = if (frame.label == 0) {
            frame.label = 1
            ApiClient.start(frame) { ApiClient.data("/live/danmu_info", mapOf("id" to roomId)) }.also { if (it === COROUTINE_SUSPENDED) return it }
        } else ApiClient.resumed(frame.result)
        val d = value as JSONObject
        val hosts = ArrayList<LiveDanmuHost>()
        val list = d.optJSONArray("host_list") ?: JSONArray()
        for (i in 0 until list.length()) {
            list.optJSONObject(i)?.let { hosts.add(LiveDanmuHost(it.optString("host"), it.optInt("wss_port"), it.optInt("ws_port"))) }
        }
        return LiveDanmuInfo(d.optString("token"), hosts)
    }

    /** Stream lines of a room at quality qn (the server picks the nearest it has). */
    suspend fun fetchPlayUrl(roomId: Long, qn: Int): LivePlayUrl {
        val d = ApiClient.data("/live/playurl", mapOf("room_id" to roomId, "qn" to qn))
        val accept = ArrayList<Int>()
        val accepted = d.optJSONArray("accept_qn") ?: JSONArray()
        for (i in 0 until accepted.length()) accept.add(accepted.optInt(i))
        val desc = HashMap<Int, String>()
        val described = d.optJSONArray("quality_description") ?: JSONArray()
        for (i in 0 until described.length()) described.optJSONObject(i)?.let { desc[it.optInt("qn")] = it.optString("desc") }
        val lines = ArrayList<LivePlayLine>()
        val durl = d.optJSONArray("durl") ?: JSONArray()
        for (i in 0 until durl.length()) durl.optJSONObject(i)?.let { lines.add(LivePlayLine(it.optInt("order", i + 1), it.optString("url"))) }
        return LivePlayUrl(d.optInt("current_qn", qn), accept, desc, lines)
    }
}
