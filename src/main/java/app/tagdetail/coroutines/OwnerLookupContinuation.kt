/*
 * Resolves a video's uploader id from the view API and opens that uploader when the id is
 * positive. A zero id or any failed request shows a toast. Cancellation ends silently, and
 * ownerLookupJob is cleared on every exit.
 */
package app.tagdetail.coroutines

import app.feed.BiliApi
import app.feed.BiliApiException
import app.focus.ToastUtils
import blbl.cat3399.feature.tag.TagDetailActivity
import blbl.cat3399.core.model.VideoCard
import java.util.concurrent.CancellationException

internal suspend fun TagDetailActivity.lookupOwner(
    bvid: String,
    tagId: Long?,
    uploader: VideoCard,
) {
    try {
        val resp =
            if (!bvid.isBlank()) {
                BiliApi.fetchViewByBvid(bvid)
            } else {
                // With a blank bvid the numeric tagId is used instead, with 0 when it is null.
                BiliApi.fetchViewById(tagId ?: 0L)
            }
        val code = resp.optInt("code", 0)
        if (code != 0) {
            throw BiliApiException(code, resp.optString("message", resp.optString("msg", "")))
        }
        val data = resp.optJSONObject("data")
        val owner = data?.optJSONObject("owner")
        // A missing data or owner object gives mid 0, which takes the toast branch instead of
        // opening the uploader.
        val mid = owner?.optLong("mid") ?: 0L
        if (mid > 0) {
            openUploader(mid, uploader)
        } else {
            ToastUtils.showShortToast(this, "未获取到 UP 主信息")
        }
    } catch (e: CancellationException) {
        // Cancelled: leave quietly without a toast.
    } catch (e: Exception) {
        ToastUtils.showShortToast(this, "未获取到 UP 主信息")
    } finally {
        ownerLookupJob = null
    }
}
