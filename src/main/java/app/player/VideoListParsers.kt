package app.player

import app.card.PagingFlows
import app.feed.ApiService
import blbl.cat3399.core.model.VideoCard
import org.json.JSONArray
import org.json.JSONObject

/** Video cards of a list together with their player playlist items (same order). */
class ParsedVideoList(@JvmField val items: List<PlaylistItem>, @JvmField val uiCards: List<VideoCard>)

private fun parsed(cards: List<VideoCard>) = ParsedVideoList(cards.map { PagingFlows.defaultVideoCardPlaylistItem(it) }, cards)

/** The parts ("pages": cid, part, duration, page) of the video in a detail ("view") object. */
fun parseRelated(detail: JSONObject, bvid: String, aid: Long?): ParsedVideoList {
    val pages = detail.optJSONArray("pages") ?: JSONArray()
    val owner = detail.optJSONObject("owner")
    val cover = detail.optString("pic")
    val cards = (0 until pages.length()).mapNotNull { i ->
        val p = pages.optJSONObject(i) ?: return@mapNotNull null
        val number = p.optInt("page", i + 1)
        VideoCard(
            bvid, p.optLong("cid").takeIf { it > 0 }, aid, null, null,
            "P$number ${p.optString("part")}".trim(), cover, p.optInt("duration"),
            owner?.optString("name").orEmpty(), owner?.optString("face"), owner?.optLong("mid")?.takeIf { it > 0 },
            null, null, null, null, false, "P$number", null, null, null, false, null,
        )
    }
    return parsed(cards)
}

/** The videos of a season's sections (ugc_season.sections[].episodes[], each with aid, cid, bvid, title, arc). */
fun parseSeasonSection(season: JSONObject): ParsedVideoList {
    val episodes = JSONArray()
    val sections = season.optJSONArray("sections") ?: JSONArray()
    for (i in 0 until sections.length()) {
        val list = sections.optJSONObject(i)?.optJSONArray("episodes") ?: continue
        for (j in 0 until list.length()) {
            val e = list.optJSONObject(j) ?: continue
            val arc = e.optJSONObject("arc") ?: JSONObject()
            episodes.put(JSONObject().put("aid", e.optLong("aid")).put("cid", e.optLong("cid")).put("bvid", e.optString("bvid"))
                .put("title", e.optString("title").ifBlank { arc.optString("title") }).put("pic", arc.optString("pic"))
                .put("duration", arc.optLong("duration")).put("owner", arc.optJSONObject("author") ?: JSONObject()))
        }
    }
    return parsed(ApiService.parseArray(episodes))
}

/** A page of a video list (archives, page.total): a season page of the season list request, or a part of it. */
fun parseSeasonArchives(json: JSONObject): ParsedVideoList = parsed(ApiService.parseArray(json.optJSONArray("archives") ?: JSONArray()))

/** The list's total count (page.total, else meta.total), or null when it gives none. */
fun extractTotal(json: JSONObject): Long? =
    (json.optJSONObject("page")?.optLong("total", -1L)?.takeIf { it >= 0 } ?: json.optJSONObject("meta")?.optLong("total", -1L))?.takeIf { it >= 0 }
