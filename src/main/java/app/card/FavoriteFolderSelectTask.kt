/*
 * Loads the favorite folders for a video and opens a picker dialog that lists them, marking the
 * folders that already hold it. The fetch runs on Dispatchers.IO, and the result is dropped if the
 * activity has moved to another bvid in the meantime. Folder taps go to VideoDetailActions, and
 * right-icon taps go to DialogCallbacks, which receives the folder list and the set of
 * already-chosen media ids. favoriteJob is cleared and the buttons are refreshed on every exit.
 */
package app.card

import app.feed.BiliApiException
import app.feed.FavFolderWithState
import app.focus.ToastUtils
import app.settings.DialogCallbacks
import app.ui.popup.DialogUtils
import blbl.cat3399.feature.video.VideoDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal suspend fun favoriteFolderSelectTask(
    request: VideoDetailActivity,
    result: String,
    ret: Long,
    lang: Long,
) {
    try {
        request.updateActionButtons()
        val it = withContext(Dispatchers.IO) {
            fetchRangeTask(ret, lang)
        }
        // A response for a previous video is ignored, and the finally block still resets
        // favoriteJob.
        if (request.currentBvid != result) {
            return
        }
        if (it.isEmpty()) {
            ToastUtils.showShortToast(request, "未获取到收藏夹")
        } else {
            // Collects the mediaId of each folder whose favState is set. For example, folders A
            // (true), B (false) and C (true) give {A, C}, so isFavorited becomes true.
            val array_col: MutableList<FavFolderWithState> = mutableListOf()
            for (value_col in it) {
                if (value_col.favState) {
                    array_col.add(value_col)
                }
            }
            val long_col: MutableList<Long> = ArrayList(array_col.size)
            for (cachedSelectedIds_col in array_col) {
                long_col.add(cachedSelectedIds_col.mediaId)
            }
            val mutableSetOf = long_col.toMutableSet()
            request.isFavorited = mutableSetOf.isNotEmpty()
            request.updateActionButtons()
            val names = ArrayList<String>(it.size)
            for (fav in it) {
                val name2 = fav.title
                // Folders that already hold the video get a fixed suffix, so the option list keeps
                // the same order and size as it.
                names.add(if (fav.favState) "$name2（已收藏）" else name2)
            }
            DialogUtils.showListDialog(
                context = request,
                title = "选择收藏夹",
                options = names,
                checkedIndex = 0,
                onClick = VideoDetailActions(request, 9),
                addRightIconRes = null,
                onRightClick = DialogCallbacks(it, request, mutableSetOf, result, lang, 3),
            )
        }
    } catch (e: Throwable) {
        if (e is CancellationException) {
            return
        }
        val apiMessage = (e as? BiliApiException)?.apiMessage
        // Uses a non-blank API message first, then the exception's own message, then a fixed
        // fallback text.
        val message: String = when {
            apiMessage != null && !apiMessage.isBlank() -> apiMessage
            else -> e.message ?: "加载收藏夹失败"
        }
        ToastUtils.showShortToast(request, message)
    } finally {
        request.favoriteJob = null
        request.updateActionButtons()
    }
}
