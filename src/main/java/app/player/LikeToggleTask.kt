/*
 * Sends a like or unlike request and mirrors a successful result in isLiked and cachedLiveId, with
 * a toast for each outcome. The finally block clears controlJob and refreshes the like state.
 */
package app.player

import app.feed.ApiService
import app.feed.BiliApiException
import app.focus.ToastUtils
import blbl.cat3399.feature.player.PlayerActivity
import java.util.concurrent.CancellationException

internal suspend fun PlayerActivity.toggleLike(bvid: String, like: Boolean) {
    try {
        updateLikeState()
        ApiService.likeVideo(bvid = bvid, aid = aid, like = like)
        if (this.bvid != bvid) return
        // The count changes only when it is already cached. Unliking never goes below zero, so 0
        // stays 0 and 5 becomes 4.
        cachedLiveId = cachedLiveId?.let { c -> if (like) c + 1 else (c - 1).coerceAtLeast(0) }
        isLiked = like
        ToastUtils.showShortToast(this, if (like) "点赞成功" else "已取消赞")
    } catch (t: Throwable) {
        if (t is CancellationException) return
        val api = t as? BiliApiException
        // When a like fails with code 65006, the video is marked as liked and no error is shown.
        if (like && api != null && api.code == 65006) {
            if (this.bvid != bvid) return
            isLiked = true
            ToastUtils.showShortToast(this, "已点赞")
            return
        }
        ToastUtils.showShortToast(this, api?.apiMessage?.takeIf { it.isNotBlank() } ?: t.message ?: "操作失败")
    } finally {
        controlJob = null
        updateLikeState()
    }
}
