/*
 * Reports a player event of type 11 for an archive id, with screen type 1 for portrait and 2
 * otherwise.
 */
package app.player

import app.feed.BiliApi

private class ReportPlayerEventTask(
    private val aid: Long,
    private val isPortrait: Boolean,
) {
    suspend operator fun invoke() {
    val screenType = if (isPortrait) 1 else 2
    BiliApi.reportPlayerEvent(
      screenType = screenType,
      eventType = 11,
      aid = aid,
    )
    }
}
