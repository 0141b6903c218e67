/*
 * Helpers behind the player screen's bottom card panel, seek bar, on-screen controls and comment
 * JSON. The tab helpers share the activity's displayMode: selectBottomTab sets it and fills the
 * cards, and getTabFocusView reads it back. loadMoreIfNeeded extends the PARTS playlist one page
 * at a time, using the page info's loading flag. The seek helpers keep one job each in fields of
 * the activity and cancel the old job before starting a new one. The delayed hide helpers check
 * seekBarMoving and the open panels again when their delay ends. parseComments turns a reply array
 * into CommentItems and drops entries that have no positive rpid.
 */
package app.player

import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import app.net.api.AppSession
import app.playback.settings.Preferences
import blbl.cat3399.core.model.VideoCard
import blbl.cat3399.feature.player.PlayerActivity
import danmaku.cache.DanmakuSettings
import danmaku.cache.FontWeight
import danmaku.cache.LaneDensity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/*
 * Control helpers of the player screen (PlayerControlsKt): the bottom card panel's tabs and cards,
 * seek-bar feedback and the comment parser.
 */

/** Focus on [view] if it exists. */
fun focusView(view: View?) {
    view?.requestFocus()
}

/** 75000 -> "01:15"; an hour or more gives "1:02:03". */
fun formatDuration(ms: Long): String {
    // Negative input is clamped to 0, and integer division drops the milliseconds; 3723000 gives
    // total 3723, h 1, m 2, s 3, so the result is "1:02:03".
    val total = (ms.coerceAtLeast(0L) / 1000)
    val h = total / 3600
    val m = (total % 3600) / 60
    val s = total % 60
    return if (h > 0) String.format("%d:%02d:%02d", h, m, s) else String.format("%02d:%02d", m, s)
}

fun isBottomCardPanelShown(a: PlayerActivity): Boolean = a.binding.recommendPanel.visibility == View.VISIBLE

/** The tab view of the current display mode (focus goes there on Up from a card). */
fun getTabFocusView(a: PlayerActivity): View = when (a.displayMode) {
    PlayerTab.PAGE -> a.binding.tabPage
    PlayerTab.PARTS -> a.binding.tabParts
    PlayerTab.RECOMMEND -> a.binding.tabRecommend
}

/** Shows the cards of [tab] in the bottom panel. */
fun selectBottomTab(a: PlayerActivity, tab: PlayerTab) {
    a.displayMode = tab
    a.binding.tabPage.isSelected = tab == PlayerTab.PAGE
    a.binding.tabParts.isSelected = tab == PlayerTab.PARTS
    a.binding.tabRecommend.isSelected = tab == PlayerTab.RECOMMEND
    // Exactly one tab is marked selected, and the cards are built for that same tab.
    PlayerUtils.setTabItems(a, PlayerUtils.buildTabItems(a, tab))
}

fun focusCardAt(a: PlayerActivity, position: Int) {
    val list = a.binding.recommendList
    // scrollToPosition only takes effect at the next layout, so the focus request is posted to run
    // after it.
    list.scrollToPosition(position)
    list.post(RecyclerFocusRunnable(list, position, 1))
}

/**
 * Right on the last card: loads the next page of a season playlist when there is one, then tells
 * [onDone] whether cards were appended.
 */
fun loadMoreIfNeeded(a: PlayerActivity, mode: PlayerTab, position: Int, onDone: kotlin.jvm.functions.Function1<Any?, Any?>) {
    val info = a.playlistPageInfo
    // Any other tab, no paging info, no further page or a fetch already running answers false at
    // once, so onDone is still called.
    if (mode != PlayerTab.PARTS || info == null || !info.hasMore || info.loading) {
        onDone.invoke(false)
        return
    }
    // Set before launching so that a second Right press during the fetch takes the early return
    // above.
    info.loading = true
    a.lifecycleScope.launch {
        val appended = try {
            val page = info.fetcher(info.nextPage)
            val cards = page.cards.filterIsInstance<VideoCard>()
            // A page without an Int cursor simply advances by one, so page 2 becomes 3.
            info.nextPage = (page.nextCursor as? Int) ?: (info.nextPage + 1)
            info.hasMore = page.hasMore
            // Cards whose bvid is already listed are skipped, so overlapping pages append only new
            // entries, and cards and items grow together.
            val known = a.playlistCards.map { it.bvid }.toSet()
            val fresh = cards.filter { it.bvid !in known }
            a.playlistCards = a.playlistCards + fresh
            a.playlistItems = a.playlistItems + fresh.map { PlaylistItem(it.bvid, it.cid, it.aid, it.epId, it.title, it.seasonId) }
            PlayerUtils.refreshPlaylistUi(a)
            fresh.isNotEmpty()
        } catch (t: Throwable) {
            // Cancellation is rethrown, so onDone is not called then. The finally block still
            // clears loading; any other failure counts as nothing appended.
            if (t is kotlinx.coroutines.CancellationException) throw t
            false
        } finally {
            info.loading = false
        }
        onDone.invoke(appended)
    }
}

/** One comment of a reply list, or null when it has no id. */
fun parseComment(o: JSONObject, oid: Long, canOpenThread: Boolean, upMid: Long): CommentItem? {
    // parseComments drops the null this returns.
    val rpid = o.optLong("rpid").takeIf { it > 0 } ?: return null
    val member = o.optJSONObject("member") ?: JSONObject()
    val content = o.optJSONObject("content") ?: JSONObject()
    // The top-level mid is preferred, with the member's mid as the fallback.
    val mid = o.optLong("mid").takeIf { it > 0 } ?: member.optLong("mid")
    val emotes = LinkedHashMap<String, String>()
    content.optJSONObject("emote")?.let { e -> e.keys().forEach { k -> e.optJSONObject(k)?.optString("url")?.let { emotes[k] = it } } }
    val pictures = content.optJSONArray("pictures")?.let { p -> (0 until p.length()).mapNotNull { p.optJSONObject(it)?.optString("img_src") } }.orEmpty()
    val previews = (o.optJSONArray("replies") ?: JSONArray()).let { r ->
        (0 until r.length()).mapNotNull { r.optJSONObject(it) }.take(3).map {
            ReplyPreview(it.optJSONObject("member")?.optString("uname").orEmpty(), it.optJSONObject("content")?.optString("message").orEmpty(), emptyMap<String, String>())
        }
    }
    // rcount first, then count, and 0 when neither is present.
    val replyCount = o.optInt("rcount", o.optInt("count"))
    // The oid from the JSON wins when it is positive. The thread opens only when allowed and there
    // are replies, and the UP flag needs a positive upMid.
    return CommentItem(
        "c:$rpid", rpid, o.optLong("oid").takeIf { it > 0 } ?: oid, o.optInt("type", 1), mid,
        member.optString("uname"), member.optString("avatar"), content.optString("message"), emotes, pictures,
        o.optLong("note_cvid"), o.optLong("ctime"), o.optLong("like"), replyCount, previews, null, canOpenThread && replyCount > 0, false, mid == upMid && upMid > 0,
    )
}

fun parseComments(arr: JSONArray, oid: Long, canOpenThread: Boolean, upMid: Long): Iterable<CommentItem> =
    (0 until arr.length()).mapNotNull { arr.optJSONObject(it)?.let { o -> parseComment(o, oid, canOpenThread, upMid) } }

fun postHideControls(a: PlayerActivity, delayMs: Long) {
    // Cancelling the previous timer lets only the latest call hide the controls, and only if no
    // seek or panel is active when the delay ends.
    a.osdHideJob?.cancel()
    a.osdHideJob = a.lifecycleScope.launch {
        delay(delayMs)
        if (!a.seekBarMoving && !PlayerUtils.isAnyPanelOpen(a)) PlayerUtils.setControlsVisible(a, false)
    }
}

fun postHideSeekHint(a: PlayerActivity, delayMs: Long) {
    // This job is neither kept nor cancelled, so several may be pending, and each checks
    // seekBarMoving again before hiding.
    a.lifecycleScope.launch {
        delay(delayMs)
        if (!a.seekBarMoving) a.binding.seekOsdContainer.visibility = View.GONE
    }
}

fun recordUserAction(a: PlayerActivity, action: String) {
    a.eventLogger?.log("user:$action", "")
}

fun refreshProgress(a: PlayerActivity, force: Boolean) = PlayerUtils.refreshProgress(a)

fun refreshSeekUi(a: PlayerActivity) {
    a.binding.seekOsdContainer.visibility = if (a.osdState == OsdState.Hidden) View.VISIBLE else View.GONE
}

/** Commits a pending seek-bar target after the keys settle. */
fun scheduleSeekCommit(a: PlayerActivity) {
    // Each call restarts the 400 ms wait, so a run of key presses seeks only once, to the last
    // cached target.
    a.seekCommitJob?.cancel()
    a.seekCommitJob = a.lifecycleScope.launch {
        delay(400)
        val target = a.cachedSeekPosition ?: return@launch
        // Cleared before seeking, so a later commit with nothing new cached returns early.
        a.cachedSeekPosition = null
        a.player?.seekTo(target)
        a.updatePlaybackPosition(target, true)
        a.seekBarMoving = false
        seekEndNotifier(a)
    }
}

fun updateAutoHide(a: PlayerActivity, reason: String, restart: Boolean) = PlayerUtils.restartOsdAutoHide(a, restart)

fun updateOverlay(a: PlayerActivity, reason: String, show: Boolean) {
    if (show && a.osdState == OsdState.Hidden && !PlayerUtils.isAnyPanelOpen(a)) PlayerUtils.setControlsVisible(a, true)
}

fun updateControls(enabled: Boolean, a: PlayerActivity, view: View) {
    view.isEnabled = enabled
}

/** The time and the sprite thumbnail of a seek-bar position (progress in 1/10000 of the length). */
fun updateSeekPreview(a: PlayerActivity, progress: Int, positionMs: Long, seekBar: SeekBar) {
    a.binding.seekPreviewTime.text = formatDuration(positionMs)
    a.binding.seekPreviewTime.visibility = View.VISIBLE
    // Without both the sprite info and the thumbnail cache, only the time label is shown.
    val shot = a.seekPreviewInfo ?: return
    val cache = a.hdrInfo ?: return
    // Multiplying before dividing keeps the Int precision; with left 0, padding 20 on each side,
    // width 1040 and progress 5000, x is 20 + 1000*5000/10000 = 520.
    val x = seekBar.left + seekBar.paddingLeft + (seekBar.width - seekBar.paddingLeft - seekBar.paddingRight) * progress / 10_000
    // Only the latest position's frame keeps loading.
    a.seekPreviewJob?.cancel()
    a.seekPreviewJob = a.lifecycleScope.launch { loadSpriteFrame(a.binding.videoShotPreview, a.binding.root, x, shot, positionMs, cache) }
}

fun updateSeekState(a: PlayerActivity, seeking: Boolean) {
    a.seekInProgress = seeking
}

/** The danmaku display settings of the preferences. */
fun danmakuSettingsFromPrefs(prefs: Preferences): DanmakuSettings {
    val sp = prefs.sharedPreferences
    return DanmakuSettings(
        sp.getBoolean(PlayerActivity.KEY_DANMAKU_ENABLED, true), prefs.danmakuOpacity, sp.getFloat("danmaku_text_size_sp", 18f),
        if (prefs.fontWeight == "normal") FontWeight.Normal else FontWeight.Bold, 2, sp.getInt("danmaku_speed", 4),
        prefs.danmakuArea / 100f, LaneDensity.values().firstOrNull { it.name.equals(prefs.laneDensity, true) } ?: LaneDensity.Standard,
        true, false, false, sp.getInt("danmaku_ai_level", 3), true, true, true, true, true,
    )
}

/** The more-pages state of a list handed to the player with its playlist token. */
fun createPlaylistPage(
    cards: List<VideoCard>,
    nextPage: Int,
    hasMore: Boolean,
    mapper: (VideoCard) -> PlaylistItem,
    loader: suspend (Int) -> VideoCardPlaylistPage,
): PlaylistPage = PlaylistPage(cards, nextPage, hasMore, mapper, loader)

/** Releases the decoded seek thumbnails of the part. */
class SeekPreviewLoader(@JvmField val cache: VideoShotCache) {
    fun release() = cache.clear()
}
