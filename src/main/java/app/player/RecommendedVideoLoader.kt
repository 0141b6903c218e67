/*
 * Waits for the refresh job, then switches to a recommended card found for this bvid. If none is
 * found, it finishes the activity, with an optional toast.
 */
package app.player

import app.focus.ToastUtils
import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.Job

internal suspend fun PlayerActivity.loadRecommendedVideo(
    refreshJob: Job,
    bvid: String,
    showEmptyToast: Boolean,
) {
    refreshJob.join()
    // Returns if the current video changed during the join. The current bvid is trimmed before
    // comparing.
    if (this.bvid.trim() != bvid) return
    // The adapter's items are used only when the adapter belongs to this bvid. Otherwise an empty
    // list is searched.
    val items = playlistAdapter?.takeIf { it.bvid == bvid }?.items.orEmpty()
    val match = findRecommendedCard(items, bvid)
    if (match != null) {
        val keepAid = match.aid?.takeIf { it > 0L }
        val keepTitle = match.title.takeIf { it.isNotBlank() }
        PlaybackHelper.switchMediaFromRecommend(
            this,
            match.bvid,
            keepAid,
            null,
            keepTitle,
        )
        return
    }
    if (showEmptyToast) ToastUtils.showShortToast(this, "暂无推荐视频")
    finish()
}
