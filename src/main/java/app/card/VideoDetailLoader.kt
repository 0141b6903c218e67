/*
 * Loads a video's detail and copies it onto the detail activity's fields, then renders the header
 * and recommendations. The JSON comes from the constructor or is fetched on the IO dispatcher. A
 * redirect URL opens the bangumi screen instead. Season lists fall back to a separate archive
 * request when the embedded section is empty. requestToken is compared with activity.loadToken
 * after the detail fetch and after the tag fetch, so a superseded load stops before writing its
 * results.
 */
package app.card

import android.content.Intent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.focus.ToastUtils
import logging.AppLog
import app.player.parseRelated
import app.player.parseSeasonArchives
import app.player.parseSeasonSection
import app.util.CountFormatter
import app.util.RedirectParser
import blbl.cat3399.feature.my.BangumiDetailActivity
import blbl.cat3399.feature.video.VideoDetailActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.json.JSONObject

class VideoDetailLoader(
    private val json: JSONObject?,
    private val activity: VideoDetailActivity,
    private val requestToken: Int,
) {

    suspend fun load() {
        try {
            // A non-null json skips the network fetch; only the fetch runs on IO, while the field
            // writes below run on the caller's context.
            val detail = json ?: withContext(Dispatchers.IO) { VideoDetailFetcher(activity).invoke() }
            // A newer load has started; drop this result.
            if (requestToken != activity.loadToken) return

            val redirectTarget = RedirectParser.parse(detail.optString("redirect_url", ""))
            // A redirect replaces this screen: finish() closes it and return skips every field
            // update, though finally still stops refreshing.
            if (redirectTarget != null) {
                val intent = Intent(activity, BangumiDetailActivity::class.java)
                    .putExtra("is_drama", false)
                redirectTarget.epId?.let {
                    intent.putExtra("ep_id", it)
                    intent.putExtra("continue_ep_id", it)
                }
                redirectTarget.seasonId?.let { intent.putExtra("season_id", it) }
                activity.startActivity(intent)
                activity.finish()
                return
            }

            // Each value falls back to the activity's current one when blank or not positive,
            // except cid: a cid already set on the activity wins over the JSON one.
            val bvid = detail.optString("bvid").trim().ifBlank { activity.currentBvid }
            val aid = detail.optLong("aid", 0L).takeIf { it > 0 } ?: activity.currentAid
            val cid = activity.cid ?: detail.optLong("cid", 0L).takeIf { it > 0 }
            activity.currentBvid = bvid
            activity.currentAid = aid
            activity.cid = cid
            activity.currentTitle = detail.optString("title").trim().ifBlank { activity.currentTitle }
            activity.videoDesc = detail.optString("desc").trim()
            activity.coverUrl = detail.optString("pic").trim().ifBlank { activity.coverUrl }
            activity.regionId = detail.optInt("tid", 0).takeIf { it > 0 } ?: activity.regionId
            activity.typeName = detail.optString("tname").trim().ifBlank { null }
            // Like, coin and favourite state are reset on every load rather than read from the
            // detail.
            activity.isLiked = false
            activity.coinCount = 0
            activity.isFavorited = false

            val pubTs = detail.optLong("pubdate", 0L).takeIf { it > 0L }
            val stat = detail.optJSONObject("stat") ?: JSONObject()
            // Views fall back from "view" to "play"; a zero or missing stat drops that part of the
            // text.
            val view = stat.optLong("view", 0L).takeIf { it > 0L } ?: stat.optLong("play", 0L).takeIf { it > 0L }
            val like = stat.optLong("like", 0L).takeIf { it > 0L }
            val fav = stat.optLong("favorite", 0L).takeIf { it > 0L }
            val pubText = pubTs?.let { CountFormatter.formatPubDate(it) }.orEmpty()
            val statsParts = ArrayList<String>()
            if (pubText.isNotBlank()) statsParts.add(pubText)
            view?.let { statsParts.add("${CountFormatter.formatCount(it)}观看") }
            like?.let { statsParts.add("${CountFormatter.formatCount(it)}赞") }
            fav?.let { statsParts.add("${CountFormatter.formatCount(it)}收藏") }
            // For example, pubdate set, view 0, play 500, like 0 and favorite 7 give the date,
            // then 500 with 观看, then 7 with 收藏, joined by " · "; if every part is absent the
            // result is null.
            activity.statsText = statsParts.joinToString(" · ").trim().ifBlank { null }

            val owner = detail.optJSONObject("owner")
            activity.ownerMid = owner?.optLong("mid", 0L)?.takeIf { it > 0 } ?: activity.ownerMid
            activity.ownerName = owner?.optString("name")?.trim()?.ifBlank { null } ?: activity.ownerName
            activity.ownerFace = owner?.optString("face")?.trim()?.ifBlank { null } ?: activity.ownerFace

            val related = parseRelated(detail, bvid, aid)
            activity.pageItems = related.items
            activity.pageCards = related.uiCards

            val season = detail.optJSONObject("ugc_season")
            activity.seasonTitle = season?.optString("title")?.trim()?.ifBlank { null }
            // The lists are cleared first, so a video without a season, or a failed archive
            // request, keeps no items from the previous video.
            activity.seasonItems = emptyList()
            activity.seasonCards = emptyList()
            activity.seasonIndex = null
            activity.seasonId = season?.optLong("id", 0L)?.takeIf { it > 0 }
            activity.seasonMid = season?.optLong("mid", 0L)?.takeIf { it > 0 } ?: activity.ownerMid

            if (season != null) {
                val tmp =
                    parseSeasonSection(season)
                if (tmp.items.isNotEmpty()) {
                    activity.seasonItems = tmp.items
                    activity.seasonCards = tmp.uiCards
                } else {
                    // The embedded section had no items, so the archive endpoint is asked instead;
                    // a null result leaves the lists empty.
                    val seasonId = season.optLong("id", 0L).takeIf { it > 0 }
                    val seasonMid = season.optLong("mid", 0L).takeIf { it > 0 } ?: activity.ownerMid
                    if (seasonId != null && seasonMid != null) {
                        val archivesJson = withContext(Dispatchers.IO) {
                            SeasonArchivesLoader(seasonMid, seasonId).load()
                        }
                        if (archivesJson != null) {
                            val fromArchives = parseSeasonArchives(archivesJson)
                            activity.seasonItems = fromArchives.items
                            activity.seasonCards = fromArchives.uiCards
                        }
                    }
                }
            }

            // A negative result means this video is not in the season list, and it is stored as
            // null.
            activity.seasonIndex = activity.findSeasonIndex(
                activity.seasonItems,
                bvid,
                aid,
                cid,
            ).takeIf { it >= 0 }

            val (tags, interaction) = coroutineScope { fetchCombinedRank(bvid, aid, cid) }
            // The token is checked again because this wait can outlast a newer load started
            // meanwhile.
            if (requestToken != activity.loadToken) return
            activity.tags = tags
            activity.renderHeader()
            activity.recommendAdapter.replaceItems(interaction)

            activity.onDetailLoaded(bvid, aid)
        } catch (e: Throwable) {
            // Cancellation ends quietly; other errors are logged with the current ids and shown as
            // a toast.
            if (e is CancellationException) return
            AppLog.error("VideoDetail", "load failed bvid=${activity.currentBvid} aid=${activity.currentAid}", e)
            ToastUtils.showShortToast(activity, e.message ?: "加载失败")
        } finally {
            // Only the load that still holds the token clears the spinner, so an older load cannot
            // end a newer load's refresh indicator.
            if (requestToken == activity.loadToken) stopRefreshing()
        }
    }

    private fun stopRefreshing() {
        (activity.binding.swipeRefresh as SwipeRefreshLayout).isRefreshing = false
    }
}
