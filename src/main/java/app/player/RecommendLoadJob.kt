/*
 * Loads recommendations on the IO dispatcher, stores them, and switches to the item
 * pickRecommendation chooses with the current bvid excluded. If nothing is chosen, the activity
 * finishes. On failure, a toast appears when showToast is set, and the activity finishes if it
 * still shows the same bvid.
 */
package app.player

import app.feed.BiliApiException
import app.focus.ToastUtils
import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RecommendLoadJob(requestId: Int, activity: PlayerActivity, tag: String, showToast: Boolean) {
    try {
        val list = withContext(Dispatchers.IO) {
            activity.loadRecommendedVideos(tag)
        }
        // The result is dropped if nextEpisodeIndex moved on or the activity switched videos
        // during the load.
        if (requestId != activity.nextEpisodeIndex) return
        if (activity.bvid.trim() != tag) return

        activity.recommendList = RecommendList(tag, list)
        activity.resetPlayerState()
        val selected = activity.pickRecommendation(list, excludeBvid = tag)
        if (selected == null) {
            if (showToast) ToastUtils.showShortToast(activity, "暂无推荐视频")
            activity.finish()
            return
        }

        PlaybackHelper.switchMediaFromRecommend(activity, selected.bvid, selected.cid?.takeIf { it > 0L }, null, source = selected.source.takeIf { it.isNotBlank() })
    } catch (e: Throwable) {
        // Cancellation returns silently, with no toast and no finish.
        if (e is CancellationException) return
        if (showToast) {
            // The API's non-blank message comes first, then the exception message, then a fixed
            // fallback.
            val msg = (e as? BiliApiException)?.apiMessage?.takeIf { it.isNotBlank() } ?: e.message ?: "加载推荐视频失败"
            ToastUtils.showShortToast(activity, msg)
        }
        if (activity.bvid.trim() == tag) activity.finish()
    } finally {
        // This runs on every exit path, but errorView is cleared only while this request id is
        // still current.
        if (requestId == activity.nextEpisodeIndex) activity.errorView = null
    }
}
