/*
 * Sends a forced user_seek_end playback heartbeat through the given player activity.
 */
package app.player

import blbl.cat3399.feature.player.PlayerActivity

suspend fun seekEndNotifier(activity: PlayerActivity) {
    activity.reportPlaybackHeartbeat(type = "user_seek_end", force = true)
}
