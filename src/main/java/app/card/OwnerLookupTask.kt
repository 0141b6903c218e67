/*
 * Looks up a video's view data, reads the owner's mid from it and opens that owner's page on the
 * activity. A short toast is shown when no positive mid is found or the lookup fails.
 */
package app.card

import blbl.cat3399.core.model.VideoCard
import app.feed.BiliApi
import app.feed.BiliApiException
import app.focus.ToastUtils
import blbl.cat3399.feature.video.RegionDetailActivity
import java.util.concurrent.CancellationException

internal suspend fun resolveOwnerByName(ownerName: String, ownerMid: Long?, rid: RegionDetailActivity, card: VideoCard) {
    try {
        // A blank ownerName falls back to the numeric lookup, and a null ownerMid is sent as 0.
        val res = if (ownerName.isNotBlank()) BiliApi.fetchViewByBvid(ownerName) else BiliApi.fetchViewById(ownerMid ?: 0L)
        val code = res.optInt("code", 0)
        if (code != 0) {
            val message = res.optString("message", res.optString("msg", ""))
            // This throw is caught below and ends in the same toast.
            throw BiliApiException(code, message)
        }
        val data = res.optJSONObject("data")
        val owner = data?.optJSONObject("owner")
        val mid = owner?.optLong("mid") ?: 0L
        if (mid > 0) {
            rid.openOwnerPage(mid, card)
        } else {
            ToastUtils.showShortToast(rid, "未获取到 UP 主信息")
        }
    } catch (e: CancellationException) {
        // Ignore coroutine cancellation.
    } catch (_: Exception) {
        ToastUtils.showShortToast(rid, "未获取到 UP 主信息")
    } finally {
        // Runs on every exit, including cancellation, so the activity's ownerLookupJob is cleared.
        rid.ownerLookupJob = null
    }
}
