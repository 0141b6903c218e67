/*
 * Resets codec settings and decode-error tracking, then requests the play URL at the chosen
 * quality inside PlaybackHelper.runSafely, logging start and finish, and returns the outcome as a
 * Result.
 */
package app.player

import blbl.cat3399.feature.player.PlayerActivity

internal suspend fun PlayerActivity.loadPlayUrlResult(bvid: String, cid: Long): Result<PlayUrlResult> {
    // The quality is the one picked in the player, else the layout's 默认画质 (portrait or landscape).
    val qn = playerConfig.qnOverride ?: playerConfig.layoutMode
    return PlaybackHelper.runSafely {
        eventLogger?.log(
            "playurl:start",
            "qn=$qn fnval=4048",
        )
        playerSettings = PlayerSettings(allowHdrDv = true, userAllowHevc = true, userAllowAv1 = true)
        // Each new load starts the decode-error count at zero.
        decodeErrorCount = 0
        lastDecodeError = null

        val result =
            requestPlayUrl(
                bvid = bvid,
                aid = aid,
                cid = cid,
                epId = epId,
                qn = qn,
                fnval = 4048,
                playerSettings = playerSettings,
            )
        eventLogger?.log("playurl:done", "")
        result
    }
}
