/*
 * After 600 ms, logs a single stall trace if lastVolumeChangeMs is set and lastBackgroundMs and
 * lastSyncTimeMs are both still zero. Setting isReleasing keeps the trace from being logged twice.
 * The trace holds the wait time, a phase label, the main thread's state, and up to 14 filtered
 * main-thread stack frames.
 */
package app.player

import android.os.Looper
import android.os.SystemClock
import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.delay

internal suspend fun PlayerActivity.watchStall() {
    delay(600)
    val startAtMs = lastVolumeChangeMs
    if (startAtMs <= 0L) return
    if (lastBackgroundMs != 0L) return
    if (lastSyncTimeMs != 0L) return
    if (isReleasing) return
    isReleasing = true

    // The wait is clamped at zero, so a start time ahead of the clock yields 0 ms.
    val waitedMs = (SystemClock.elapsedRealtime() - lastVolumeChangeMs).coerceAtLeast(0L)
    val phase =
        when {
            lastHeartbeatMs2 == 0L -> "wait_onPause"
            lastBackgroundMs == 0L -> "wait_onStop"
            else -> "wait_unknown"
        }
    val mainThread = Looper.getMainLooper().thread
    val mainState = mainThread.state.toString()
    // If reading the main thread's stack fails, an empty list is used, which is logged as
    // "(empty)".
    val frames =
        runCatching { mainThread.stackTrace.toList() }
            .getOrDefault(emptyList())
            .asSequence()
            .filterNot(TaggedFunction.internalFrameFilter as (StackTraceElement) -> Boolean)
            .take(14)
            .toList()
            .let { list -> if (list.isEmpty()) "(empty)" else list.joinToString(" <- ", transform = TaggedFunction.frameFormatter as (StackTraceElement) -> CharSequence) }

    logExitTrace("stall:$phase", "waited=${waitedMs}ms start=${currentTag.orEmpty()} mainState=$mainState top=$frames")
}
