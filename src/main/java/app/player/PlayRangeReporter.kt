/*
 * Passes the duration and tail milliseconds to BiliApi.reportPlayRange and returns its result.
 */
package app.player

import app.feed.BiliApi

suspend fun playRangeReporter(
    durationMs: Long,
    tailMs: Long,
) = BiliApi.reportPlayRange(durationMs, tailMs)
