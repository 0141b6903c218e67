/*
 * Fetches the follow status for mediaId on the IO dispatcher and applies it to the activity only
 * while this request is still current.
 */
package app.player

import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun checkStateJob(
    token: Int,
    mediaId: Long,
    activity: PlayerActivity,
) {
    try {
        val followed = withContext(Dispatchers.IO) {
            fetchStatusJob(mediaId)
        }
        // A newer attentionRequestSeq or a changed lastStartTimeMs discards the result; a null
        // status from a failed fetch leaves attentionState unchanged.
        if (token != activity.attentionRequestSeq || activity.lastStartTimeMs != mediaId) return
        if (followed != null) activity.attentionState = followed
    } finally {
        // Only the current request clears heartbeatJob, but the follow button is refreshed on
        // every exit.
        if (token == activity.attentionRequestSeq) {
            activity.heartbeatJob = null
        }
        activity.updateFollowButton()
    }
}
