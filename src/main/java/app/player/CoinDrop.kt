/*
 * Adds one coin to a video through the API and, if that video is still the one loaded, updates the
 * local coin counters. Errors become toasts, and the finally block clears btnCoin and refreshes
 * the coin state on every path.
 */
package app.player

import app.feed.ApiService
import app.feed.BiliApiException
import app.focus.ToastUtils
import blbl.cat3399.feature.player.PlayerActivity
import java.util.concurrent.CancellationException

/**
 * 对稿件投 1 个币
 */
suspend fun PlayerActivity.CoinDrop(videoId: String) {
    try {
        refreshCoinState()

        ApiService.addCoin(videoId = videoId, aid = this@CoinDrop.aid, coinNum = 1, like = false)

        // 投币成功后更新 UI
        if (this@CoinDrop.bvid == videoId) {
            this@CoinDrop.coinTotal = this@CoinDrop.coinTotal?.plus(1)  // 更改当前稿件投币量
            this@CoinDrop.coinRemaining = (this@CoinDrop.coinRemaining + 1).coerceAtMost(2)  // 每部稿件最多 2 个币
            ToastUtils.showShortToast(this,"投币成功")
        }
    } catch (e: Throwable) {
        // Cancellation returns without a toast, but the finally block still runs.
        if (e is CancellationException) return
        val apiErr = e as? BiliApiException
        // Error code 34005 sets coinRemaining to the same cap of 2 used on success and skips the
        // generic message.
        if (apiErr?.code == 34005) {
            if (this@CoinDrop.bvid == videoId) {
                this@CoinDrop.coinRemaining = 2
                ToastUtils.showShortToast(this, "已达到投币上限")
            }
            return
        }
        // The message is chosen in this order: a non-blank API message, then the exception
        // message, then a fixed fallback.
        val msg = apiErr?.apiMessage?.takeIf { it.isNotBlank() } ?: e.message ?: "操作失败"
        ToastUtils.showShortToast(this, msg)
    } finally {
        this@CoinDrop.btnCoin = null
        refreshCoinState()
    }
}
