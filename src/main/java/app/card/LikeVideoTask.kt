/*
 * Likes or unlikes the current video, depending on ret, through ApiService, then mirrors the
 * outcome in the activity's isLiked flag and shows a toast. Results are applied only while
 * currentBvid still matches the requested bvid. likeJob is cleared and the buttons are refreshed
 * on every exit.
 */
package app.card

import app.feed.ApiService
import app.feed.BiliApiException
import app.focus.ToastUtils
import blbl.cat3399.feature.video.VideoDetailActivity
import java.util.concurrent.CancellationException

internal suspend fun likeVideoTask(
    request: VideoDetailActivity,
    result: String,
    ret: Boolean,
) {
    try {
        request.updateActionButtons()
        ApiService.likeVideo(result, request.currentAid, ret)
        if (request.currentBvid != result) {
            return
        }
        request.isLiked = ret
        ToastUtils.showShortToast(
            request,
            if (ret) "点赞成功" else "已取消赞",
        )
    } catch (th: Throwable) {
        if (th is CancellationException) {
            return
        }
        val bliError = th as? BiliApiException
        // An API error with code 65006 while liking is treated as already liked. If the video is
        // unchanged, isLiked is set and a toast is shown.
        if (ret && bliError?.code == 65006) {
            if (request.currentBvid == result) {
                request.isLiked = true
                ToastUtils.showShortToast(request, "已点赞")
            }
            return
        }
        val apiMessage = bliError?.apiMessage
        ToastUtils.showShortToast(
            request,
            when {
                apiMessage != null && !apiMessage.isBlank() -> apiMessage
                else -> th.message ?: "操作失败"
            },
        )
    } finally {
        request.likeJob = null
        request.updateActionButtons()
    }
}
