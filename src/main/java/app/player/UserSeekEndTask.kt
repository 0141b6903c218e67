package app.player

import blbl.cat3399.feature.player.PlayerActivity

private class UserSeekEndTask(
    private val activity: PlayerActivity,
) {
    suspend operator fun invoke() {
    // force = true makes the report go out as soon as the user's seek ends.
    activity.reportPlaybackHeartbeat(reason = "user_seek_end", force = true)
    }
}
