package app.player

import android.os.SystemClock
import android.view.View
import blbl.cat3399.feature.player.PlayerActivity
import danmakudata.DanmakuItem

/*
 * The small helpers that the player's tasks and jobs call by name: resume, seek steps, skip
 * segments, relation state, and the Kotlin-side builders of the Java value classes with the
 * argument names those tasks use.
 */

/** Resume positions below this are taken as seconds (a unit hint of UNKNOWN). */
private const val SECONDS_LIMIT = 10_000L

/**
 * The resume position in ms of a raw history value: MILLIS_LIKELY values are ms; an UNKNOWN
 * value below 10000 is seconds, unless as seconds it would lie past the known length.
 * Null when there is no position to resume.
 */
fun resolveResumeTime(activity: PlayerActivity, raw: Long, hint: TimeUnitHint, durationMs: Long?): Long? {
    val ms = if (hint == TimeUnitHint.UNKNOWN && raw < SECONDS_LIMIT && (durationMs == null || raw * 1000 <= durationMs)) raw * 1000 else raw
    return ms.takeIf { it > 0L }
}

/** A resume seek is allowed unless the user already moved the position himself. */
fun isSeekAllowed(activity: PlayerActivity, targetMs: Long, durationMs: Long?): Boolean = !activity.isSeekable && targetMs > 0

/** Shows [message] over the video (the resume hint line); [autoHide] hides it after 3 s. */
fun showPlayerMessage(activity: PlayerActivity, message: String, autoHide: Boolean) {
    activity.binding.resumeHint.text = message
    activity.binding.resumeHint.visibility = View.VISIBLE
    if (autoHide) activity.lastBufferUpdateMs = SystemClock.elapsedRealtime() + 3_000L
}

fun hideResumeHint(activity: PlayerActivity) {
    activity.binding.resumeHint.visibility = View.GONE
    activity.autoResumeHint = false
}

/** The play-end actions that play something next. */
fun isValidMode(mode: String): Boolean = mode in setOf("parts_list", "page_list", "recommend", EndActions.NEXT_THEN_RECOMMEND)

fun refreshControls(activity: PlayerActivity) = PlayerUtils.refreshControls(activity)

fun seekBackward(activity: PlayerActivity, seconds: Int) = PlayerUtils.seekBy(activity, seconds * 1000L)

fun seekForward(activity: PlayerActivity, seconds: Int) = PlayerUtils.seekBy(activity, seconds * 1000L)

/** The seek bar and time texts at a position of a held seek. */
fun updateProgress(activity: PlayerActivity, positionMs: Long, durationMs: Long, bufferedMs: Long) =
    PlayerUtils.showSeekPreview(activity, positionMs, durationMs, bufferedMs)

/** Drops a held seek that was not committed. */
fun clearPendingState(activity: PlayerActivity) {
    activity.cachedCid = null
    activity.pendingSeekMs = null
    activity.seekInProgress = false
}

suspend fun collectSet(item: Any?, items: Set<*>, action: suspend (Any?) -> Any?): Any? = if (item in items) action(item) else null

fun combine(a: String, b: String): String = a + b

/** The relation state (like, coins, favourite) fetched for the screen changed: redraw the buttons. */
fun applyTrackSettings(activity: PlayerActivity) = PlayerUtils.refreshActionBar(activity)

/** The skip segments of the current part: kept, and drawn on the seek and progress bars. */
fun applySkipSegments(activityId: Int, activity: PlayerActivity, skipSegments: List<SkipSegment>) {
    if (activityId != activity.segmentsToken) return
    activity.skipSegments = skipSegments
    val dur = activity.player?.duration?.takeIf { it > 0 } ?: activity.cachedSubtitleId ?: return
    val marks = skipSegments.map {
        val poi = it.actionType == "poi"
        SegmentMark(it.startMs.toFloat() / dur, if (poi) it.startMs.toFloat() / dur else it.endMs.toFloat() / dur, if (poi) SegmentStyle.POI else SegmentStyle.SKIP)
    }
    activity.binding.seekProgress.setSegments(marks)
    activity.binding.progressPersistentBottom.setSegments(marks)
    activity.binding.seekOsdProgress.setSegments(marks)
}

// ---- builders with the argument names the Kotlin tasks use ----------------------------------

fun SkipSegment(id: String, startMs: Long, endMs: Long, label: String?, source: String, action: String?, @Suppress("UNUSED_PARAMETER") named: Unit = Unit): SkipSegment =
    SkipSegment(id, startMs, endMs, label, source, action)

fun ResumeCandidate(positionMs: Long, unitHint: TimeUnitHint, source: String, @Suppress("UNUSED_PARAMETER") named: Unit = Unit): ResumeCandidate = ResumeCandidate(positionMs, unitHint, source)

fun RelatedVideosCache(query: String, items: List<Any?>, @Suppress("UNUSED_PARAMETER") named: Unit = Unit): RelatedVideosCache = RelatedVideosCache(query, items)

// The page number passed as Any picks the class's constructor; as an Int it would pick this function again.
fun VideoCardPlaylistPage(uiCards: List<*>, nextPage: Int, hasMore: Boolean, appendable: Boolean, @Suppress("UNUSED_PARAMETER") named: Unit = Unit): VideoCardPlaylistPage =
    VideoCardPlaylistPage(uiCards, nextPage as Any, hasMore, appendable)

/** Applies a batch of loaded danmaku segments (DanmakuSegmentLoader's body) on the caller's thread. */
fun DanmakuSegmentLoader(
    requestId: Int, activity: PlayerActivity, cid: Long, requested: List<Int>, loaded: ArrayList<Int>,
    segments: LinkedHashMap<Int, List<DanmakuItem>>, debug: Boolean, positionMs: Long,
) {
    @Suppress("UNCHECKED_CAST")
    DanmakuSegmentLoader(requestId, activity, cid, requested, loaded, segments as java.util.LinkedHashMap<Int, MutableList<Any?>>, debug, positionMs, null)
        .invokeSuspend(Unit)
}
