/*
 * Loads related videos for a query video on the IO dispatcher and stores them as the activity's
 * playlist adapter. The result is stored only if the request is still the latest, meaning its id
 * equals relatedToken, and the activity still shows that video. On failure it caches an empty
 * list, then shows a toast when the recommend panel is open or logs the message otherwise. The
 * finally block refreshes the playlist UI and the tab items whether the load succeeded or failed.
 */
package app.player

import app.feed.BiliApiException
import app.focus.ToastUtils
import logging.AppLog
import blbl.cat3399.feature.player.PlayerActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class LoadRecommendTask(
    private val requestId: Int,
    private val activity: PlayerActivity,
    private val query: String,
) {
    suspend operator fun invoke() {
    try {
      val list =
        withContext(Dispatchers.IO) {
          LoadPlaybackTask(activity = activity, videoId = query)()
        } as List<VideoWithMetadata>
      if (requestId == activity.relatedToken) {
        if (activity.bvid.trim() == query) {
          activity.playlistAdapter = RelatedVideosCache(query = query, items = list)
        }
      }
    } catch (t: Throwable) {
      // Cancellation returns before any caching or message, but the finally block still runs.
      if (t is CancellationException) return
      if (requestId == activity.relatedToken) {
        if (activity.bvid.trim() == query) {
          // On failure, cache an empty list for this video.
          activity.playlistAdapter = RelatedVideosCache(query = query, items = emptyList())
          val msg = (t as? BiliApiException)?.apiMessage?.takeIf { it.isNotBlank() } ?: (t.message ?: "加载推荐视频失败")
          if (PlayerUtils.isPanelOpen(activity) && activity.displayMode == PlayerTab.RECOMMEND) {
            ToastUtils.showShortToast(activity, msg)
          } else {
            AppLog.info("Player", "recommend:load_failed $msg", null)
          }
        }
      }
    } finally {
      // Only the latest request clears this.
      if (requestId == activity.relatedToken) {
        activity.errorView = null
      }
      if (activity.bvid.trim() == query) {
        PlayerUtils.refreshPlaylistUi(activity)
      }
      if (PlayerUtils.isPanelOpen(activity) && activity.displayMode == PlayerTab.RECOMMEND && activity.bvid.trim() == query) {
        PlayerUtils.setTabItems(activity, PlayerUtils.buildTabItems(activity, PlayerTab.RECOMMEND))
      }
    }
    }
}
