/*
 * Loads one page of videos for a single season or series section, using a different endpoint and
 * page size for each kind. Responses are ignored once a newer request id has replaced this one.
 * Accepted cards are deduplicated against the section's SectionRuntime, which also holds page,
 * totalCount and finished across calls. New cards are pushed to the activity and the adapter, and
 * any pending scroll for the section is then run or discarded. The section's loading flag is
 * cleared on every exit.
 */
package app.updetail

import app.feed.BiliApi
import app.feed.BiliApiException
import app.focus.ToastUtils
import logging.AppLog
import blbl.cat3399.feature.following.UpDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal class LoadSectionVideosJob(
    private val section: UpDetailSection,
    private val activity: UpDetailActivity,
    private val page: Int,
    private val requestId: Int,
    private val sectionState: SectionRuntime,
    private val sectionId: String
) {
    suspend fun run() {
        try {
            // Season sections are fetched 30 per page, series sections 20.
            val json = when (section.kind) {
                SectionKind.SEASON -> {
                    BiliApi.fetchSectionVideos(
                        mid = activity.currentMid(),
                        sectionId = section.id,
                        pn = page,
                        ps = 30,
                        false
                    )
                }

                SectionKind.SERIES -> {
                    BiliApi.fetchSectionPage(
                        pn = page,
                        ps = 20,
                        mid = activity.currentMid(),
                        sectionId = section.id
                    )
                }
            }
            if (requestId != activity.currentRequestId) return

            val code = json.optInt("code", 0)
            if (code != 0) {
                val msg = json.optString("message", json.optString("msg", ""))
                throw BiliApiException(code, if (msg.isBlank()) "\u52a0\u8f7d\u5931\u8d25" else msg)
            }
            val parsed = withContext(Dispatchers.Default) {
                UpDetailJsonParsers.parseSectionVideos(
                    json = json,
                    sectionId = sectionId
                )
            }
            // Re-checked after the suspending parse step.
            if (requestId != activity.currentRequestId) return
            // Cards are keyed by trimmed title, and blank titles are dropped. The seen set
            // outlives this page, so a title from page 1 is skipped on page 2.
            val accepted = buildList {
                parsed.videos.forEach { card ->
                    val key = card.title.trim()
                    if (key.isNotBlank() && sectionState.seen.add(key)) add(card)
                }
            }
            // Only positive totals overwrite, so a later response without a total keeps the
            // earlier one.
            parsed.total?.let { if (it > 0) sectionState.totalCount = it }
            sectionState.page = page + 1
            if (parsed.videos.isEmpty()) sectionState.finished = true
            val t = sectionState.totalCount
            // For example, with total 45, pages of 30 and 15 unique titles bring seen to 45 and
            // mark the section finished. Repeated titles keep seen below the total, so finishing
            // then relies on an empty page.
            if (!sectionState.finished && t != null && t > 0 && sectionState.seen.size >= t) sectionState.finished = true
            if (accepted.isNotEmpty()) {
                val id = section.stableId()
                activity.appendSection(id, accepted)
                activity.sectionAdapter.updateSection(id, accepted)
                // The pending scroll is consumed only when cards were added, and it is posted to
                // run after the adapter update.
                activity.pendingScrolls.remove(id)?.let { scroll ->
                    activity.binding.recyclerView.post { activity.scrollToSection(id, scroll) }
                }
            } else {
                // Removed here so a stale scroll target is not applied by a later load.
                activity.pendingScrolls.remove(section.stableId())
            }
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            AppLog.warn("UpDetail", "loadSectionVideos failed mid=${activity.currentMid()} section=${section.stableId()} page=$page", t)
            val msg = (t as? BiliApiException)?.apiMessage?.trim().orEmpty().ifBlank { t.message.orEmpty() }.ifBlank { "\u52a0\u8f7d\u5931\u8d25" }
            ToastUtils.showShortToast(activity, msg)
            activity.pendingScrolls.remove(section.stableId())
        } finally {
            // Also runs after the early returns, letting the section be requested again.
            sectionState.loading = false
        }
    }
}
