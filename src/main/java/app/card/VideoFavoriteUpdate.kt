/*
 * Sends the video's chosen favourite folders to the server and, if the detail screen still shows
 * the same video, records whether it is now favourited and shows a toast. A failure other than
 * cancellation shows a message instead. Whatever the outcome, the finally block clears the
 * activity's favoriteJob and redraws the favourite state.
 */
package app.card

import app.feed.ApiService
import app.feed.BiliApiException
import app.focus.ToastUtils
import blbl.cat3399.feature.video.VideoDetailActivity
import java.util.concurrent.CancellationException

class VideoFavoriteUpdate(
    private val activity: VideoDetailActivity,
    private val videoId: Long,
    private val favoriteIds: List<Long>,
    private val selectedIds: List<Long>,
    private val expectedTitle: String,
    private val selectedSet: Set<Long>,
) {
    suspend fun update() {
        try {
            activity.refreshFavoriteState()
            ApiService.updateFavorites(videoId, favoriteIds, selectedIds)
            // If the bvid changed during the request, another video is showing, so its favourite
            // state is left alone.
            if (activity.currentBvid != expectedTitle) return
            // The video counts as favourited when at least one folder is selected; an empty
            // selection means it was removed from every folder.
            activity.isFavorited = selectedSet.isNotEmpty()
            activity.refreshFavoriteState()
            ToastUtils.showShortToast(activity, "收藏已更新")
        } catch (e: CancellationException) {
            // Ignore.
        } catch (e: Throwable) {
            // The message is chosen in order: a non-blank API message, then the exception message,
            // then the fixed fallback text.
            val msg = (e as? BiliApiException)?.apiMessage?.takeIf { it.isNotBlank() } ?: e.message ?: "操作失败"
            ToastUtils.showShortToast(activity, msg)
        } finally {
            activity.favoriteJob = null
            activity.refreshFavoriteState()
        }
    }
}
