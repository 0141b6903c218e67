/*
 * Follows or unfollows mediaId on the IO dispatcher, then sets attentionState and shows a toast
 * only if lastStartTimeMs still equals mediaId. Any failure except cancellation shows an error
 * toast, and every exit clears infoPanel and refreshes the follow button.
 */
package app.player

import app.feed.BiliApi
import app.feed.BiliApiException
import app.focus.ToastUtils
import blbl.cat3399.feature.player.PlayerActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun toggleFollowJob(
    activity: PlayerActivity,
    mediaId: Long,
    follow: Boolean,
) {
    try {
        withContext(Dispatchers.IO) {
            // A follow of true sends relation action 1 and false sends 2.
            BiliApi.modifyRelation(if (follow) 1 else 2, 11, mediaId)
        }
        if (activity.lastStartTimeMs != mediaId) return
        activity.attentionState = follow
        ToastUtils.showShortToast(activity, if (follow) "已关注" else "已取关")
    } catch (t: Throwable) {
        // Cancellation ends the job quietly, without a toast
        if (t is CancellationException) return
        val msg = (t as? BiliApiException)?.apiMessage?.takeIf { it.isNotBlank() } ?: t.message.orEmpty()
        // The "missing_csrf" message is replaced with a re-login prompt, and a blank message falls
        // back to a generic failure text.
        val extra = if (msg == "missing_csrf") "登录态不完整，请重新登录" else msg
        ToastUtils.showShortToast(activity, extra.ifBlank { "操作失败" })
    } finally {
        // isDolbyEnabled is reset only while the same mediaId is still current.
        if (activity.lastStartTimeMs == mediaId) {
            activity.isDolbyEnabled = false
        }
        activity.infoPanel = null
        activity.updateFollowButton()
    }
}
