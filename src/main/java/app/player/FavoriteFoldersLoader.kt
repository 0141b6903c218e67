/*
 * Loads the favorite folders for the current video on the IO dispatcher and shows them in a
 * single-choice dialog, marking the folders that already hold the video. The confirmed index, the
 * folder list and the set of folders already holding the video go to ToggleSelectionAction.
 * Failures become toasts. The finally block clears paceJob and calls updateFavoriteState again.
 */
package app.player

import android.view.View
import app.feed.BiliApi
import app.feed.BiliApiException
import app.focus.ToastUtils
import app.ui.popup.DialogUtils
import blbl.cat3399.feature.player.PlayerActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlayerActivity.loadFavoriteFolders(
    bvid: String,
    aid: Long?,
    cid: Long?,
    liked: Boolean,
    anchor: View?,
) {
    try {
        updateFavoriteState()
        val folders =
            withContext(Dispatchers.IO) {
                BiliApi.listFavFolders(
                    rid = aid,
                    realAid = cid,
                )
            }
        // Drops the result if the activity moved to another video while the request ran.
        if (this.bvid != bvid) return
        if (folders.isEmpty()) {
            ToastUtils.showShortToast(this, "未获取到收藏夹")
            return
        }

        // These are the media ids of folders that already contain the video. A non-empty set marks
        // the video as favorited.
        val initial = folders.filter { it.favState }.map { it.mediaId }.toSet()
        isFavorite = initial.isNotEmpty()
        updateFavoriteState()

        val items = folders.map { it.title + if (it.favState) "（已收藏）" else "" }
        DialogUtils.showSingleChoiceDialog(
            activity = this,
            title = "选择收藏夹",
            items = items,
            checkedIndex = 0,
            onDismiss = { onFavoriteDialogDismissed(liked, anchor) },
            onConfirm = { index, _ -> ToggleSelectionAction(folders, initial, this, cid, true, anchor ?: binding.btnFav).invoke(index, null) },
        )
    } catch (t: Throwable) {
        // Cancellation returns silently and shows no toast. The finally block still runs.
        if (t is CancellationException) return
        ToastUtils.showShortToast(this, (t as? BiliApiException)?.apiMessage?.takeIf { it.isNotBlank() } ?: t.message ?: "加载收藏夹失败")
    } finally {
        // This runs on every exit, including the early returns for a changed video or an empty
        // folder list.
        paceJob = null
        updateFavoriteState()
    }
}
