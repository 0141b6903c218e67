/*
 * Helpers for the player activity that turn a loaded video into playlist, layout and UI state.
 * Load failures go to showLoadError, which reports a risk-control warning or a toast and then
 * finishes the activity. loadPlaylist fills the activity's playlist fields from, in order, the
 * cached list, the cached bangumi season, a background PartsLoadTask, the multi-page list, the
 * embedded UGC season or fetched season metadata; buildSourceInfo builds the bangumi source
 * separately. switchMedia clears the per-video state, cancelling jobs and bumping tokens together,
 * and then launches MediaLoadTask for the new target. riskWarningShown is shared by the whole
 * process.
 */
package app.player

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.player2.ExoMediaPlayer
import app.feed.BiliApiException
import app.focus.ToastUtils
import app.model.PlaylistSource
import blbl.cat3399.core.model.VideoCard
import app.net.api.AppSession
import app.ui.ResourceUtils
import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Flipped once by handleRiskControl and never reset here, so the risk warning toast appears at
 * most once per process.
 */
val riskWarningShown = AtomicBoolean(false)
/**
 * Matches a whole string that is only a number, such as "12" or "12.5", but not "第12话".
 */
val strictNumberPattern = Regex("^\\d+(?:\\.\\d+)?$")
/**
 * Unanchored form used by parseNumber to pull the first number out of mixed text.
 */
val numberPattern = Regex("\\d+(?:\\.\\d+)?")


/**
 * When the error is a risk-control error, handleRiskControl has already shown its single toast, so
 * no second message is shown. The activity is finished in every case.
 */
fun showLoadError(activity: PlayerActivity, t: Throwable) {
    val shownRisk = handleRiskControl(activity, t)
    if (!shownRisk) {
        val msg =
            if (t is BiliApiException && t.code == -404) {
                "当前视频暂时无法播放（接口返回 -404）"
            } else {
                // Blank or null messages fall back to the generic text, so the user never sees a
                // bare prefix.
                t.message?.takeIf { it.isNotBlank() }?.let { "加载播放信息失败：$it" } ?: "加载播放信息失败：未知错误"
            }
        ToastUtils.showLongToast(activity, msg)
    }
    if (!activity.isFinishing) activity.finish()
}

/**
 * Returns null when the season id is not positive, when no episode has a positive cid together
 * with a bvid or positive aid, or when the chosen list is empty.
 */
fun buildSourceInfo(
    playlistSource: PlaylistSource,
    targetEpId: Long?,
    bvid: String?,
    aid: Long?,
    cid: Long?,
): PlaybackSource? {
    val result = playlistSource.seasonId.takeIf { it > 0L } ?: return null

    // Episodes from the extra sections are used when they contain the target episode.
    val extras = playlistSource.sections.flatMap { it.episodes }
    // Extra sections win only when the target episode is one of them; otherwise the main episode
    // list is used, even if extras exist.
    val useExtras = targetEpId != null && extras.any { it.epId == targetEpId } && extras.isNotEmpty()
    val episodes = if (useExtras) extras else playlistSource.episodes
    if (episodes.isEmpty()) return null

    val items = ArrayList<PlaylistItem>(episodes.size)
    val cards = ArrayList<VideoCard>(episodes.size)
    episodes.forEachIndexed { i, episode ->
        val episodeCid = episode.cid?.takeIf { it > 0L } ?: return@forEachIndexed
        val episodeBvid = episode.bvid?.trim().orEmpty()
        val episodeAid = episode.aid?.takeIf { it > 0L }
        val epId = episode.epId.takeIf { it > 0L }
        if (episodeBvid.isBlank() && episodeAid == null) return@forEachIndexed

        val sectionTitle = episode.title.trim().ifBlank { "-" }
        // Example: title "12" gives "12"; title "SP" with long title "Part 3.0" gives "3"; with no
        // number anywhere it gives i + 1, where i counts skipped episodes too.
        val displayIndex =
            if (strictNumberPattern.matches(sectionTitle)) {
                sectionTitle
            } else {
                val sectionNum = parseNumber(sectionTitle)?.let(::formatNumber)
                val epNumber = parseNumber(episode.longTitle)?.let(::formatNumber)
                sectionNum ?: epNumber ?: (i + 1).toString()
            }
        val epLabel = episode.longTitle.trim().ifBlank { null }
        // A purely numeric title is wrapped as an episode label; other titles are used as they
        // are.
        val numberedTitle = if (strictNumberPattern.matches(sectionTitle)) "第${sectionTitle}话" else sectionTitle
        val pageTitle = epLabel ?: numberedTitle.ifBlank { null } ?: "第${i + 1}集"
        val desc = episode.cover.orEmpty()
        // The index badge is shown only for the main list, not for extra sections.
        val stat = if (!useExtras) displayIndex else null

        items.add(PlaylistItem(episodeBvid, episodeCid, episodeAid, epId, pageTitle, result))
        cards.add(
            VideoCard(
                episode.bvid.orEmpty(),
                episode.cid,
                episode.aid,
                episode.epId,
                null,
                pageTitle,
                desc,
                0,
                "",
                null,
                null,
                null,
                null,
                null,
                null,
                false,
                stat,
                ResourceUtils.formatLabel(episode.duration),
                null,
                null,
                false,
                null,
            ),
        )
    }
    if (items.isEmpty()) return null

    // Looks up the requested video first; the target episode id is used only when that lookup
    // gives an index outside the list, and 0 is the last resort.
    var resolveIndex = PlayerUtils.findIndexFor(items, bvid, aid, cid)

    val preferredEpIndex = targetEpId?.let { id -> items.indexOfFirst { it.epId == id } } ?: -1
    if (resolveIndex !in items.indices) {
        resolveIndex = if (preferredEpIndex in items.indices) preferredEpIndex else 0
    }

    return PlaybackSource(
        seasonId = result,
        parsed = ParsedPlaylist(items, cards),
        index = resolveIndex.coerceIn(0, items.lastIndex),
        cacheSeasonId = "Bangumi:$result:${if (useExtras) "extra" else "main"}",
    )
}

/**
 * Drops a zero fraction: 3.0 gives "3", while 2.5 stays "2.5".
 */
private fun formatNumber(value: Double): String {
    val longValue = value.toLong()
    return if (value == longValue.toDouble()) longValue.toString() else value.toString()
}

/**
 * Wraps the load in a Result but rethrows CancellationException, so a cancelled coroutine stops
 * instead of being reported as a failure.
 */
suspend fun runSafely(block: LoadPlayUrl): Result<Any?> {
    return try {
        Result.success(block())
    } catch (c: CancellationException) {
        throw c
    } catch (t: Throwable) {
        Result.failure(t)
    }
}

/**
 * Does nothing for an empty list or an index out of range, and leaves the activity's previous
 * playlist fields untouched in that case.
 */
fun applyPlaylist(
    activity: PlayerActivity,
    parsed: ParsedPlaylist,
    index: Int,
    cacheId: String,
    pageInfo: PageInfo?,
) {
    if (parsed.items.isEmpty() || index !in parsed.items.indices) return
    activity.playlistCacheId = cacheId
    activity.playlistItems = parsed.items
    // Cards are kept only when they match the items one to one; otherwise an empty list is stored,
    // so a card index never points at the wrong item.
    activity.playlistCards = parsed.cards.takeIf { it.size == parsed.items.size }.orEmpty()
    activity.playlistIndex = index
    activity.playlistPageInfo = pageInfo
}


/**
 * Picks the player layout from the orientation of the current video.
 */
fun applyVideoDimension(
    activity: PlayerActivity,
    viewData: JSONObject,
    cid: Long,
) {
    // The per-page dimension, found by cid, is preferred; the video-level dimension is used when
    // no page matches or the matching page has none.
    val prefs = AppSession.prefs

    // Try to find dimension for current page
    val pages = viewData.optJSONArray("pages")
    var dimension: JSONObject? = null
    if (pages != null) {
        for (i in 0 until pages.length()) {
            val page = pages.optJSONObject(i)
            if (page != null && page.optLong("cid") == cid) {
                dimension = page.optJSONObject("dimension")
                if (dimension != null) break
            }
        }
    }

    if (dimension == null) {
        dimension = viewData.optJSONObject("dimension")
    }

    val width = dimension?.optInt("width", 0) ?: 0
    val height = dimension?.optInt("height", 0) ?: 0
    // Missing fields count as 0, and a zero width or height is treated as landscape below.
    val rotate = dimension?.optInt("rotate", 0) ?: 0

    // 若 rotate=1 则宽高互换
    val (finalWidth, finalHeight) = if (rotate == 1) {
        // Example: width 1920, height 1080, rotate 1 gives 1080 by 1920, which is portrait.
        height to width
    } else {
        width to height
    }

    // 宽/高比小于1/1时判断为竖屏
    val isPortrait = finalWidth > 0 && finalHeight > 0 && finalHeight > finalWidth

    // Portrait videos lock the speed setting.
    activity.isSpeedLocked = isPortrait

    // Decide target layout
    val targetLayout = if (isPortrait) {
        prefs.portraitLayout()
    } else {
        prefs.landscapeLayout()
    }

    // The config is replaced only when the layout actually changes, so an unchanged layout leaves
    // the existing playerConfig object in place.
    if (activity.playerConfig.layoutMode != targetLayout) {
        activity.playerConfig = activity.playerConfig.copy(layoutMode = targetLayout)
    }
}

/**
 * Returns true for any risk-control error, even after the toast has already been shown once;
 * callers use this to suppress their own message.
 */
fun handleRiskControl(
    activity: PlayerActivity,
    t: Throwable,
): Boolean {
    val e = t as? BiliApiException ?: return false
    if (!isRiskControlError(activity, e)) return false
    // compareAndSet lets exactly one caller win, even when several errors arrive at the same
    // moment.
    if (riskWarningShown.compareAndSet(false, true)) {
        val msg = "当前账号可能被风控,请尽量联系开发者!"
        ToastUtils.showLongToast(activity, msg)
    }
    return true
}

fun isRiskControlError(activity: PlayerActivity, e: BiliApiException): Boolean {
    // Codes -412 and -352 count as risk control outright; other errors count only if the API
    // message contains one of the listed keywords.
    if (e.code == -412 || e.code == -352) return true
    val message = e.apiMessage
    return message.contains("风控") || message.contains("拦截") || message.contains("风险")
}

/**
 * Tries the whole trimmed text first and then the first number inside it. Example: " 7 " gives
 * 7.0, "第12.5话" gives 12.5, and text with no digits gives null.
 */
fun parseNumber(text: String): Double? {
    val trimmed = text.trim()
    if (trimmed.isBlank()) return null
    trimmed.toDoubleOrNull()?.let { return it }
    val match = numberPattern.find(trimmed) ?: return null
    return match.value.toDoubleOrNull()
}

/**
 * Every path first drops the old overlay and the prefetched cids, so nothing from the previous
 * list carries over.
 */
suspend fun loadPlaylist(activity: PlayerActivity, view: JSONObject, requestedBvid: String) {
    val bvid = requestedBvid.trim()
    // The activity's aid wins over the one in the view JSON; zero or negative values become null.
    val aid = activity.aid ?: view.optLong("aid").takeIf { it > 0 }
    val cid = activity.cid.takeIf { it > 0 }
    activity.overlayHolder?.cancel()
    activity.overlayHolder = null
    activity.prefetchedCids.clear()
    // In playlist mode this function always returns before the multi-page and season logic below.
    if (PlayerUtils.isPlaylistMode(activity)) {
        val cached = activity.playlistItems
        if (cached.isNotEmpty()) {
            val idx = PlayerUtils.findIndexFor(cached, bvid, aid, cid)
            // When the current video is already in the cached list, only the index moves and the
            // list is kept.
            if (idx in cached.indices) {
                activity.playlistIndex = idx
                return
            }
        }
        // Clears the list first, so a failed lookup leaves an empty playlist instead of a stale
        // one.
        activity.playlistCacheId = null
        activity.playlistItems = emptyList()
        activity.playlistCards = emptyList()
        activity.playlistIndex = -1
        activity.playlistPageInfo = null

        // Prefer the cached bangumi episode list, if available.
        val cachedSeasonId = activity.seasonCacheKey?.trim().orEmpty()
        if (cachedSeasonId.startsWith("Bangumi:")) {
            val cachedEpisodes = activity.seasonEpisodes
            if (cachedEpisodes.isNotEmpty()) {
                // Index fallback order: the requested video, then the remembered season index,
                // then 0.
                val index = PlayerUtils.findIndexFor(cachedEpisodes, bvid, aid, cid)
                    .takeIf { it in cachedEpisodes.indices }
                    ?: activity.seasonEpisodeIndex.takeIf { it in cachedEpisodes.indices }
                    ?: 0

                val cachedCards =
                    activity.seasonCards
                        .takeIf { it.size == cachedEpisodes.size }
                        .orEmpty()

                applyPlaylist(
                    activity,
                    ParsedPlaylist(cachedEpisodes, cachedCards),
                    index = index,
                    cacheId = cachedSeasonId,
                    pageInfo = null,
                )

                // applyPlaylist returns nothing, so success is checked from the fields it sets.
                if (activity.playlistItems.isNotEmpty() && activity.playlistIndex in activity.playlistItems.indices) return
            }
        }

        val safeEpId = activity.epId?.takeIf { it > 0 }
        val safeSeasonId = activity.seasonId?.takeIf { it > 0 }
        if (safeEpId != null || safeSeasonId != null) {
            activity.partsLoadJob?.cancel()
            // The token is incremented before launch and passed to the task, paired with
            // cancelling the previous job.
            activity.partsLoadToken++
            val reqToken = activity.partsLoadToken
            activity.partsLoadJob =
                activity.lifecycleScope.launch(
                    block = PartsLoadTask(reqToken, activity, safeEpId, bvid, aid, cid, safeSeasonId),
                )
            PlayerUtils.showPlaylistLoading(activity)
        }
        // With no episode id and no season id, playlist mode ends with an empty list.
        return
    }
    activity.playlistCacheId = null
    activity.playlistItems = emptyList()
    activity.playlistCards = emptyList()
    activity.playlistIndex = -1
    activity.playlistPageInfo = null
    if (bvid.isBlank()) return

    // A list of more than one page wins over any season; a single-page video falls through to the
    // season checks.
    val built = PlayerUtils.buildPlaylist(view, bvid, aid)
    if (built.items.size > 1) {
        val idx = PlayerUtils.findIndexFor(built.items, bvid, aid, cid)
        applyPlaylist(
            activity,
            built,
            if (idx in built.items.indices) idx else 0,
            "MultiPage",
            null,
        )
        return
    }

    val season = view.optJSONObject("ugc_season") ?: return
    val seasonId = season.optLong("id").takeIf { it > 0 } ?: return
    // A zero or missing ep_count becomes null, so hasMore falls back to the list being non-empty.
    val expectedCount = season.optInt("ep_count").takeIf { it > 0 }
    val mid =
        season.optLong("mid").takeIf { it > 0 }
            ?: view.optJSONObject("owner")?.optLong("mid")?.takeIf { it > 0L }

    val seasonParsed = PlayerUtils.buildSeasonPlaylist(season)
    val seasonIndex =
        PlayerUtils.findIndexFor(seasonParsed.items, bvid, aid, cid).takeIf { it >= 0 }
    if (seasonIndex != null) {
        val pageInfo =
            mid?.let {
                // Example: ep_count 50 with 30 embedded items gives hasMore true; 50 of 50 gives
                // false.
                val hasMore =
                    expectedCount?.let { count -> seasonParsed.items.size < count }
                        ?: seasonParsed.items.isNotEmpty()
                PlayerUtils.buildPageInfo(
                    seasonParsed.cards,
                    1,
                    hasMore,
                    PlaylistLoadTag.UGC_SEASON,
                    CommentPageFetchTask(mid, seasonId),
                )
            }
        // A season page record is attached only when a mid is known; otherwise pageInfo is null.
        applyPlaylist(activity, seasonParsed, seasonIndex, "UgcSeason", pageInfo)
        return
    }

    mid ?: return
    // Metadata is fetched on the IO dispatcher; a null result, or a current video missing from it,
    // leaves the playlist empty.
    val meta: JSONObject = withContext(Dispatchers.IO, FetchMetaJob(mid, seasonId)) ?: return
    val metaParsed = PlayerUtils.buildMultiPlaylist(meta)
    val metaIndex =
        PlayerUtils.findIndexFor(metaParsed.items, bvid, aid, cid).takeIf { it >= 0 } ?: return
    val totalCount = PlayerUtils.readEpisodeCount(meta)
    val hasMore =
        totalCount?.let { total -> metaParsed.items.size < total }
            ?: (metaParsed.items.size >= 20)
    val pageInfo =
        PlayerUtils.buildPageInfo(
            metaParsed.cards,
            2,
            hasMore,
            PlaylistLoadTag.UGC_SEASON,
            CommentPageFetchTask(mid, seasonId),
        )
    applyPlaylist(activity, metaParsed, metaIndex, "UgcSeason", pageInfo)
}

/**
 * Resets every per-video piece of state on the activity and then starts loading the new target.
 * Nothing happens without a player or without a bvid or positive aid.
 */
fun switchMedia(
    activity: PlayerActivity,
    bvid: String?,
    cid: Long?,
    epId: Long?,
    aid: Long?,
    expectedSeasonId: Long?,
    qnOverride: String?,
    tab: PlayerTab,
) {
    val exo = activity.player ?: return
    // Pending resume position and play state are read once and cleared, so they apply only to this
    // switch and go to MediaLoadTask.
    val resumePositionMs = activity.pendingResumePositionMs
    val playWhenReady = activity.pendingPlayWhenReady
    activity.pendingResumePositionMs = null
    activity.pendingPlayWhenReady = null
    val currentBvid = activity.bvid.trim()
    val currentAid = activity.aid?.takeIf { it > 0L }
    val targetBvid = bvid?.trim().orEmpty()
    val targetAid = aid?.takeIf { it > 0L }
    if (targetBvid.isBlank() && targetAid == null) return
    // With a bvid, the media changes when it differs from the current bvid; with only an aid, when
    // the aid differs. Example: blank bvid with aid 5 while aid 5 is playing counts as unchanged.
    val mediaChanged =
        (targetBvid.isBlank() || targetBvid != currentBvid) &&
            (targetBvid.isNotBlank() || targetAid == null || targetAid != currentAid)
    if (mediaChanged) {
        activity.resumeProgress = null
    }

    // These end-of-session calls run while activity.bvid and aid still hold the outgoing video,
    // because those fields are only overwritten afterwards.
    PlayerUtils.reportPlaybackEnd(activity, "new_media")
    // A new report session starts here, and its start is reported again later.
    activity.reportSessionId++
    activity.reportStarted = false
    PlayerUtils.stopHeartbeat(activity, "new_media", true)
    PlayerUtils.reportHistory(activity, "new_media", false)
    activity.reportTickJob?.cancel()
    activity.reportTickJob = null
    activity.skipSegments = emptyList()
    activity.skippedSegmentIds.clear()
    activity.activeSkipSegment = null
    activity.binding.seekOsdProgress.setSegments(emptyList())
    activity.binding.progressPersistentBottom.setSegments(emptyList())
    activity.segmentPromptAllowed = true
    activity.lastSkipCheckMs = -1L
    activity.skipPromptShown = false
    // Each token bump pairs with a cancel or clear of the matching loader, so results tied to the
    // old token belong to the old video.
    activity.segmentsToken++
    activity.dismissSkipPrompt("new_media", false)
    activity.positionToken++
    activity.lastKnownPositionMs = 0L
    activity.lastSavedPositionMs = -1L
    activity.mediaLoadJob?.cancel()
    activity.mediaLoadJob = null
    activity.bvid = targetBvid
    activity.epId = epId
    activity.aid = targetAid

    // A positive expected season id wins; otherwise it is taken from the season cache key.
    val normalizedSeasonId =
        expectedSeasonId?.takeIf { it > 0 } ?: PlayerActivity.seasonIdFromCacheKey(activity.seasonCacheKey)
    activity.seasonId = normalizedSeasonId
    // The cid is unknown until the new media loads; -1 marks that.
    activity.cid = -1L
    activity.isSpeedLocked = null
    // The log tag is the first 8 bvid characters, or the aid in hex. The time part is the low 16
    // bits of the clock, so 0x1A2B3 gives "a2b3".
    val logBvid = targetBvid.take(8).ifBlank { targetAid?.toString(16) ?: "unknown" }
    val timePart = (System.currentTimeMillis() and 0xFFFF).toString(16)
    activity.eventLogger = EventLogger("$logBvid-$timePart")
    activity.binding.onlineCountText.text = "-人正在观看"
    activity.binding.playCountText.text = "-"
    activity.binding.infoContainer.visibility = View.VISIBLE
    activity.binding.noticeText.text = ""
    activity.binding.noticeText.visibility = View.GONE
    // Switching from the parts tab keeps the current playlist, so moving within a list does not
    // rebuild it.
    val keepPlaylist = tab == PlayerTab.PARTS

    activity.clearNextEpisodePrompt("new_media")
    activity.nextHintShown = false
    activity.qualityOptions = emptyList()
    activity.audioOptions = emptyList()
    activity.playerConfig = activity.playerConfig.copy(audioId = 0)
    activity.playerConfig = activity.playerConfig.copy(qualityId = 0)
    activity.currentStreamInfo = null
    activity.stallDetector.reset()
    PlayerUtils.resetStallState(activity)
    // Each new media starts with play-when-ready set to true; the saved pending value travels
    // separately to the load task.
    PlayerUtils.setPlayWhenReady(activity, true)
    activity.pendingSeekMs = null
    activity.seekInProgress = false
    PlayerUtils.clearSubtitleUi(activity)
    activity.subtitleEnabled = false
    activity.subtitleLoaded = false
    activity.selectedSubtitle = null
    activity.subtitleTracks = emptyList()
    activity.subtitleOffsetMs = 0L
    activity.subtitleCues = null
    activity.subtitleUrl = null
    activity.subtitleLang = null
    activity.subtitleLoading = false
    activity.subtitleLoadJob?.cancel()
    activity.subtitleLoadJob = null
    activity.subtitleFetchJob?.cancel()
    activity.subtitleFetchJob = null
    activity.subtitleToken++
    PlayerUtils.refreshSubtitleButton(activity)
    activity.danmakuConfig = null
    activity.clearDanmaku("new_media")
    activity.loadedDanmakuSegments.clear()
    activity.pendingDanmakus.clear()
    activity.binding.danmakuView.setDanmakus(emptyList())
    activity.binding.danmakuView.seekTo(0L)
    activity.danmakuLoadJob?.cancel()
    activity.danmakuLoadJob = null
    activity.danmakuSegmentJob?.cancel()
    activity.danmakuSegmentJob = null
    activity.danmakuPrefetchJob?.cancel()
    activity.danmakuPrefetchJob = null
    activity.danmakuMaskJob?.cancel()
    activity.danmakuMaskJob = null
    activity.danmakuSpecialJob?.cancel()
    activity.danmakuSpecialJob = null
    activity.danmakuStreamer?.stop(true)
    activity.danmakuReloadJob?.cancel()
    activity.danmakuReloadJob = null
    activity.danmakuToken++
    activity.danmakuLoaded = false
    activity.danmakuLoadedSegmentCount = 0
    activity.danmakuExhausted = false
    PlayerUtils.refreshDanmakuButton(activity)
    // Any other tab drops the playlist and its parts and overlay jobs; loadPlaylist rebuilds it
    // later for the new video.
    if (!keepPlaylist) {
        activity.partsLoadJob?.cancel()
        activity.partsLoadJob = null
        activity.overlayHolder?.cancel()
        activity.overlayHolder = null
        activity.prefetchedCids.clear()
        activity.partsLoadToken++
        activity.playlistCacheId = null
        activity.playlistItems = emptyList()
        activity.playlistCards = emptyList()
        activity.playlistIndex = -1
        activity.playlistPageInfo = null
    }
    activity.relatedLoadJob?.cancel()
    activity.relatedLoadJob = null
    activity.relatedToken++
    activity.relatedVideos = null
    activity.detailTitle = null
    activity.detailDesc = null
    activity.detailOwnerName = null
    activity.detailOwnerFace = null
    activity.detailOwnerMid = null
    activity.detailPubDate = null
    activity.detailStat = null
    activity.detailTags = null
    activity.detailLoaded = false
    PlayerUtils.refreshDetailPanel(activity)
    activity.commentsJob?.cancel()
    activity.commentsJob = null
    activity.commentsToken++
    activity.commentsPage = 1
    activity.commentsTotal = -1
    activity.commentsEnd = false
    activity.comments.clear()
    activity.repliesJob?.cancel()
    activity.repliesJob = null
    activity.repliesToken++
    activity.replyRootId = 0L
    activity.replyOid = 0L
    activity.repliesPage = 1
    activity.repliesTotal = -1
    activity.repliesEnd = false
    activity.replies.clear()
    activity.seekPreviewInfo = null
    activity.seekPreviewJob?.cancel()
    activity.seekPreviewJob = null
    activity.seekPreviewLoader?.release()
    activity.seekPreviewLoader = null
    activity.seekPreviewBitmap = null
    activity.seekPreviewKey = null
    activity.binding.videoShotPreview.setSpriteFrame(null)
    activity.binding.videoShotPreview.setAspectRatio(16, 9)
    activity.binding.videoShotPreview.visibility = View.GONE
    activity.binding.seekPreviewTime.visibility = View.GONE
    activity.binding.resumeHint.visibility = View.GONE
    activity.binding.qualityHint.visibility = View.GONE
    PlayerUtils.showReplyPanel(activity, false, null)
    (activity.binding.recyclerComments.adapter as? CommentsPagedListAdapter)?.submitItems(emptyList())
    (activity.binding.recyclerCommentThread.adapter as? CommentsPagedListAdapter)?.submitItems(emptyList())
    // Every tab is marked for refresh, and the selection returns to the first tab.
    activity.tabRefreshState = TabRefreshState(true, true, true)
    activity.selectedTabIndex = 0
    activity.pendingTabFocus = null
    // Playback stops and the view is detached before it shows the player again, so the old stream
    // isn't shown under the new state; the player keeps the listeners it was bound with.
    exo.stop()
    (exo as? ExoMediaPlayer)?.exoPlayer?.let {
        activity.detachPlayerView(it)
        activity.binding.playerView.player = it
    }
    // The controls are refreshed after the player stops, so they show the stopped state until the
    // new media loads.
    activity.updatePlayPauseIcon()
    activity.updateProgressUi()
    PlayerUtils.refreshActionBar(activity)
    val recommendAdapter = activity.binding.recommendList.adapter
    if (recommendAdapter is PlayerCardAdapter) {
        PlayerUtils.submitRecommendations(activity, recommendAdapter, null)
    }

    // The quality override is applied before the load starts and is also handed to MediaLoadTask.
    activity.applyQnOverride(qnOverride)

    PlayerUtils.refreshTitleBar(activity)
    PlayerUtils.showLoading(activity)
    // The activity's own error handler is used when set; otherwise a new PlaybackErrorHandler is
    // created just for this launch.
    val handler = activity.errorHandler ?: PlaybackErrorHandler(activity, 1)
    activity.mediaLoadJob =
        activity.lifecycleScope.launch(
            handler,
            block = MediaLoadTask(
                activity,
                qnOverride,
                targetBvid,
                cid,
                targetAid,
                tab,
                exo,
                playWhenReady,
                resumePositionMs,
            ),
        )
}

/**
 * Switches without an episode or season id and with the recommend tab, so the current playlist is
 * cleared.
 */
fun switchMediaFromRecommend(activity: PlayerActivity, bvid: String, cid: Long?, aid: Long?, qnOverride: String?) {
    switchMedia(activity, bvid, cid, null, aid, null, qnOverride, PlayerTab.RECOMMEND)
}

/**
 * Does nothing when the video is not in the season list or is already selected; otherwise it
 * stores the index and, if a key exists, caches it.
 */
fun selectEpisode(activity: PlayerActivity, bvid: String, aid: Long?, cid: Long?) {
    val episodes = activity.seasonEpisodes
    if (episodes.isEmpty()) return
    val index = PlayerUtils.findIndexFor(episodes, bvid, aid, cid)
    if (index !in episodes.indices) return
    if (index == activity.seasonEpisodeIndex) return
    activity.seasonEpisodeIndex = index.coerceIn(episodes.indices)
    activity.episodeIndexKey?.let { key ->
        EpisodeIndexCache.put(activity.seasonEpisodeIndex, key)
    }
}
