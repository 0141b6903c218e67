/*
 * Loads a subtitle track for the current video, records the result on the activity, then rebinds
 * player flags, controls and playback with a forced refresh.
 */
package app.player

import androidx.media3.exoplayer.ExoPlayer
import blbl.cat3399.feature.player.PlayerActivity

private suspend fun resumePlaybackJob(activity: PlayerActivity, player: ExoPlayer) {
    val targetBvid = activity.bvid
    val targetCid = activity.cid
    // A blank bvid or a cid of 0 or less skips the lookup, so subtitles end up disabled.
    val targetItem =
        if (targetBvid.isBlank() || targetCid <= 0L) null
        else activity.findSubtitleItem(activity.qualityOptions)
    activity.subtitleHelper =
        targetItem?.let { activity.fetchSubtitleTrack(it, targetBvid, targetCid, null) }
    activity.subtitleLoadAttempted = true
    activity.hasEnabledSubtitles = activity.subtitleHelper != null
    activity.applyPlayerFlags(player)
    activity.updateNextButton()
    activity.bindPlayerControls()
    activity.refreshPlayback(force = true)
}
