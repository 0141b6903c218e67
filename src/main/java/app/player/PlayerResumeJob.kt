/*
 * Reloads playback for tag through loadPlayback, passing true.
 */
package app.player

import blbl.cat3399.feature.player.PlayerActivity

internal suspend fun PlayerResumeJob(activity: PlayerActivity, tag: String) {
    activity.loadPlayback(tag, true)
}
