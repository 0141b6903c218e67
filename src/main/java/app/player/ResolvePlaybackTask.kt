/*
 * Runs the archive triple action for a video and copies the resulting like, coin and favourite
 * state onto the player activity, then shows a summary toast on the callback target. The action
 * receives a check that the player is still active on this video and cid.
 */
package app.player

import app.focus.ToastUtils
import blbl.cat3399.feature.player.PlayerActivity
import java.util.concurrent.CancellationException

internal class ResolvePlaybackTask(
    private val videoId: String,
    private val cid: Long?,
    private val duration: Long?,
    private val request: ArchiveTripleActionState,
    private val player: PlayerActivity,
    private val callbackTarget: PlayerActivity,
) {
    suspend operator fun invoke() {
    try {
      val actionState = PlayerUtils.performArchiveTripleAction(videoId, cid, duration, request) { player.isActive(videoId, cid) }
      val state = actionState.state
      player.isLiked = state.liked
      player.coinRemaining = state.coinCount
      player.isFavorite = state.favored
      PlayerUtils.updateStateForActiveSession(player)
      ToastUtils.showShortToast(callbackTarget, actionState.summarize())
    } catch (t: Throwable) {
      // Cancellation shows no toast; the finally block still clears seekDirectionSign and
      // refreshes the state.
      if (t !is CancellationException) ToastUtils.showShortToast(callbackTarget, PlayerUtils.errorMessage("操作失败", t))
    } finally {
      player.seekDirectionSign = null
      PlayerUtils.updateStateForActiveSession(player)
    }
    }
}
