/*
 * After a 16 ms delay, looks up the sprite frame for a playback position; if one is found, shows
 * it on the preview view anchored to the container and posts a follow-up runnable.
 */
package app.player

import android.view.View
import blbl.cat3399.feature.player.VideoShotPreviewView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.loadSpriteFrame(
    view: VideoShotPreviewView,
    container: View,
    position: Int,
    provider: VideoShot,
    positionMs: Long,
    cache: VideoShotCache
) {
    delay(16L)
    val frame = try {
        // frames are looked up by whole seconds
        val atSeconds = (positionMs / 1000).toInt()
        provider.getFrameAt(atSeconds, cache)
    } catch (t: Throwable) {
        null
    }
    if (frame == null) return
    view.setSpriteFrame(frame)
    PlayerUtils.bindSpriteAnchor(view, container, position)
    view.post(ShotPreviewRunnable(view, frame, container, position))
}
