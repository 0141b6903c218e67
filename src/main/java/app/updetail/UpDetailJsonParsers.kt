package app.updetail

import app.feed.ApiService
import blbl.cat3399.core.model.VideoCard
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the UP detail envelopes: the page of an UP's collections (seasons, and series under
 * seriesKey) and one page of a collection's videos.
 */
object UpDetailJsonParsers {
    /** [count] is the number of pages of collections (0 when unknown); [items] the sections of this page. */
    class Seasons(@JvmField val count: Int, @JvmField val items: List<UpDetailSection>)

    /** [total] is the collection's video count when the server gives one. */
    class SectionVideos(@JvmField val videos: List<VideoCard>, @JvmField val total: Int?)

    @JvmStatic
    fun parseSeasons(json: JSONObject, seriesKey: String): Seasons {
        val lists = json.optJSONObject("data")?.optJSONObject("items_lists") ?: JSONObject()
        val items = sections(lists.optJSONArray("seasons_list"), SectionKind.SEASON, "season_id") +
            sections(lists.optJSONArray(seriesKey), SectionKind.SERIES, "series_id")
        val page = lists.optJSONObject("page")
        val size = page?.optInt("page_size") ?: 0
        val total = page?.optInt("total") ?: 0
        return Seasons(if (size > 0) (total + size - 1) / size else 0, items)
    }

    private fun sections(array: JSONArray?, kind: SectionKind, idKey: String): List<UpDetailSection> =
        (0 until (array?.length() ?: 0)).mapNotNull { i ->
            val item = array!!.optJSONObject(i) ?: return@mapNotNull null
            val meta = item.optJSONObject("meta") ?: return@mapNotNull null
            val id = meta.optLong(idKey)
            if (id <= 0) return@mapNotNull null
            val total = meta.optInt("total").takeIf { it > 0 }
            UpDetailSection(kind, id, meta.optString("name", ""), total,
                ArrayList(ApiService.parseArray(item.optJSONArray("archives") ?: JSONArray())))
        }

    @JvmStatic
    fun parseSectionVideos(json: JSONObject, sectionId: String): SectionVideos {
        val data = json.optJSONObject("data") ?: JSONObject()
        val archives = data.optJSONArray("archives") ?: data.optJSONObject("list")?.optJSONArray("vlist") ?: JSONArray()
        val page = data.optJSONObject("page")
        val total = page?.optInt("total", page.optInt("count"))?.takeIf { it > 0 }
            ?: data.optJSONObject("meta")?.optInt("total")?.takeIf { it > 0 }
        return SectionVideos(ApiService.parseArray(archives), total)
    }
}
