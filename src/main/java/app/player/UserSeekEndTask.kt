/*
 * Forces a playback heartbeat with the reason user_seek_end. The class is itself a suspend
 * function of CoroutineScope, so an instance can be passed directly as a launch block.
 */
package app.player

import blbl.cat3399.feature.player.PlayerActivity

class UserSeekEndTask(
    private val activity: PlayerActivity,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** The form PlayerSeekBarListener builds (a launchable block, no completion). */
    constructor(activity: PlayerActivity, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

    suspend operator fun invoke() {
    activity.reportPlaybackHeartbeat(reason = "user_seek_end", force = true)
    }
}
