package app.data

import app.feed.ApiClient
import app.feed.BiliApi
import app.model.FollowingEntry
import app.model.LiveAreaDetailItem
import app.model.SeasonItem
import app.search.PlayerConfig
import app.search.ResultValueGetter
import blbl.cat3399.core.model.VideoCard
import kotlinx.coroutines.CancellationException
import logging.AppLog

/**
 * The search page's data: pages of results per type, the key that tells results apart, the hot
 * search words and the suggested query. A failed request gives null (or nothing) and is logged.
 */
object DataSource {
    @JvmStatic
    suspend fun search(type: PlayerConfig, keyword: String, key: Any?, order: String = ""): SearchResponse? {
        val page = (key as? Number)?.toInt() ?: 1
        return try {
            val result = BiliApi.search(type.type, keyword, page, order.ifBlank { null })
            @Suppress("UNCHECKED_CAST")
            SearchResponse(result.items as List<Any>, page, result.pages, result.total)
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            AppLog.warn("Search", "search failed type=${type.name} page=$page", t)
            null
        }
    }

    /** The result's id under the getter of its type, as text. */
    @JvmStatic
    fun keyOf(item: Any): String {
        val getter = when (item) {
            is VideoCard -> ResultValueGetter.VIDEO
            is LiveAreaDetailItem -> ResultValueGetter.LIVE_AREA
            is FollowingEntry -> ResultValueGetter.FOLLOWING
            is SeasonItem -> ResultValueGetter.SEASON
            else -> return item.toString()
        }
        return getter.b(item).toString()
    }

    /** The words searched most now. */
    @JvmStatic
    suspend fun hotWords(): List<String> = try {
        val list = ApiClient.data("/search/hot").optJSONArray("list")
        (0 until (list?.length() ?: 0)).mapNotNull { list!!.optJSONObject(it)?.optString("keyword")?.takeIf { w -> w.isNotBlank() } }
    } catch (t: Throwable) {
        if (t is CancellationException) throw t
        AppLog.warn("Search", "hot words failed", t)
        emptyList()
    }

    /** The query the search field suggests while it is empty. */
    @JvmStatic
    suspend fun defaultQuery(): String? = try {
        ApiClient.data("/search/default").optString("show_name").takeIf { it.isNotBlank() }
    } catch (t: Throwable) {
        if (t is CancellationException) throw t
        AppLog.warn("Search", "default query failed", t)
        null
    }
}
