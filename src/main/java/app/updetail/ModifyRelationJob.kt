/*
 * Sends a follow (act 1) or unfollow (act 2) request for the current mid. The follow state changes
 * only if the call returns without throwing. A failure toasts the API message, the exception
 * message or fixed text, in that order. The busy flag, follow button and header are reset on every
 * outcome.
 */
package app.updetail

import app.feed.BiliApi
import app.feed.BiliApiException
import app.focus.ToastUtils
import logging.AppLog
import blbl.cat3399.feature.following.UpDetailActivity
import java.util.concurrent.CancellationException

internal class ModifyRelationJob(
    private val activity: UpDetailActivity,
    private val wantFollow: Boolean
) {
    suspend fun run() {
        try {
            BiliApi.modifyRelation(act = if (wantFollow) 1 else 2, reSrc = 11, fid = activity.currentMid())
            activity.isFollowing = wantFollow
            ToastUtils.showShortToast(activity, if (wantFollow) "\u5df2\u5173\u6ce8" else "\u5df2\u53d6\u5173")
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            AppLog.warn("UpDetail", "modifyRelation failed mid=${activity.currentMid()} wantFollow=$wantFollow", t)
            val msg = (t as? BiliApiException)?.apiMessage?.takeIf { it.isNotBlank() } ?: (t.message ?: "")
            // The missing_csrf message is replaced with fixed re-login text, and a blank result
            // falls back to fixed failure text.
            val show = when (msg) {
                "missing_csrf" -> "\u767b\u5f55\u6001\u4e0d\u5b8c\u6574\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"
                else -> msg
            }
            ToastUtils.showShortToast(activity, show.ifBlank { "\u64cd\u4f5c\u5931\u8d25" })
        } finally {
            activity.isRelationBusy = false
            activity.updateFollowButton()
            activity.refreshHeader()
        }
    }
}
