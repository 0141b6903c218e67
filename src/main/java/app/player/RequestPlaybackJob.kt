/*
 * Forwards op and rid to BiliApi.requestPlayback and returns its result.
 */
package app.player

import app.feed.BiliApi

internal suspend fun requestPlaybackJob(op: Long, rid: Long) =
    BiliApi.requestPlayback(op = op, rid = rid)
