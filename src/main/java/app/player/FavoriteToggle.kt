/*
 * Sends a video's folder additions and removals to the API. It then sets the favorite flag from
 * whether any folder is still selected, and moves cachedCid2 by at most one. Failures other than
 * cancellation are shown as a toast, and the finally block clears btnNext and refreshes the
 * favorite state.
 */
package app.player

import app.feed.ApiService
import app.feed.BiliApiException
import app.focus.ToastUtils
import blbl.cat3399.feature.player.PlayerActivity
import java.util.concurrent.CancellationException

/**
 * 更新稿件所在的收藏夹, 并同步本地的收藏状态与收藏数量
 */
suspend fun PlayerActivity.FavoriteToggle(
    aid: Long,
    addFolderIds: List<Long>,
    delFolderIds: List<Long>,
    selectedFolderIds: Set<Long>
) {
    try {
        refreshFavoriteState()

        ApiService.updateFavorites(
            aid = aid,
            addFolderIds = addFolderIds,
            delFolderIds = delFolderIds
        )

        // The old flag must be read here, before isFavorite is overwritten below.
        val hadCard = this@FavoriteToggle.isFavorite  // 已收藏的状态
        val hasCard = selectedFolderIds.isNotEmpty()
        
        this@FavoriteToggle.isFavorite = hasCard  // 收藏状态改变
        // The count changes only when the flag flips. Moving between folders while still favorited
        // leaves it as is, a null count stays null, and a removal never takes it below 0.
        when {  // 收藏数量更改
            !hadCard && hasCard -> this@FavoriteToggle.cachedCid2 = this@FavoriteToggle.cachedCid2?.plus(1)
            hadCard && !hasCard -> this@FavoriteToggle.cachedCid2 = this@FavoriteToggle.cachedCid2?.let { (it - 1).coerceAtLeast(0) }
        }
        refreshFavoriteState()
        ToastUtils.showShortToast(this, "收藏已更新")
    } catch (e: Throwable) {
        if (e is CancellationException) return
        val apiErr = e as? BiliApiException
        val msg = apiErr?.apiMessage?.takeIf { it.isNotBlank() } ?: e.message ?: "操作失败"
        ToastUtils.showShortToast(this, msg)
    } finally {
        this@FavoriteToggle.btnNext = null
        refreshFavoriteState()
    }
}
