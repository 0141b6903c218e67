/*
 * After a delay, reloads playback to refresh the play URL. The reload is skipped if the call is
 * stale, the video changed, the activity is closing, or playback has ended and is not set to play.
 */
package app.player

import android.os.SystemClock
import androidx.media3.common.Player
import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.delay

internal suspend fun PlayerActivity.autoRefreshPlayUrl(delayMs: Long, token: Int, sessionBvid: String, sessionCid: Long) {
    delay(delayMs)
    // Only the call whose token still matches autoRefreshToken goes ahead.
    if (token != autoRefreshToken) return
    val p = player ?: return
    if (cleanupRequested || isFinishing || isDestroyed) return
    if (this.bvid != sessionBvid || this.cid != sessionCid) return

    val now = SystemClock.elapsedRealtime()
    // Skips the refresh when lastFrameTimeMs is under 30,000 ms old. Setting it below spaces
    // successive reloads at least that far apart.
    if (now - lastFrameTimeMs < 30_000) {
        eventLogger?.log("playurl:autoRefresh:skip", "throttle=1 token=$token")
        return
    }

    if (p.playbackState == Player.STATE_ENDED && !p.playWhenReady) {
        eventLogger?.log("playurl:autoRefresh:skip", "ended=1 token=$token")
        return
    }

    lastFrameTimeMs = now
    eventLogger?.log("playurl:autoRefresh:reload", "token=$token pos=${p.currentPosition.coerceAtLeast(0L)}ms")
    reloadPlayback(resetPlayUrlRetry = true, false, p.playWhenReady)
}
