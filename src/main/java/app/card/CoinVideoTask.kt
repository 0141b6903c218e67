/*
 * Runs the coin action for the video shown in a VideoDetailActivity and copies the resulting like,
 * coin and favorite state into that activity. PlayerUtils.runArchiveAction does the work. On
 * success the activity's flags are set from the returned triple state and a summary toast is
 * shown; on failure an error toast is shown. In every case coinJob is cleared and the buttons are
 * redrawn last.
 */
package app.card

import app.focus.ToastUtils
import app.player.ArchiveTripleActionState
import app.player.PlayerMatchTask
import app.player.PlayerUtils
import blbl.cat3399.feature.video.VideoDetailActivity
import java.util.concurrent.CancellationException

internal suspend fun coinVideoTask(
    request: String,
    request2: Long?,
    request3: Long?,
    request4: ArchiveTripleActionState,
    request5: VideoDetailActivity,
) {
    try {
        val summary = PlayerUtils.runArchiveAction(
            bvid = request,
            aid = request2,
            cid = request3,
            request = request4,
            onMatched = PlayerMatchTask(
                request5,
                request,
                request5.cid,
                2,
            ) as () -> Boolean,
        )
        val state = summary.tripleState
        request5.isLiked = state.liked
        request5.coinCount = state.coinCount
        request5.isFavorited = state.favored
        request5.updateActionButtons()
        ToastUtils.showShortToast(request5, summary.summarize())
    } catch (th: Throwable) {
        // Cancellation returns without a toast, and the finally block still clears coinJob.
        if (th is CancellationException) {
            return
        }
        ToastUtils.showShortToast(
            request5,
            PlayerUtils.formatError("操作失败", th),
        )
    } finally {
        request5.coinJob = null
        request5.updateActionButtons()
    }
}
