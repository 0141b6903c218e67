/*
 * Sends a one-coin donation for the current video and keeps the detail screen's coin count and
 * header in step with it. The class is a two-argument function, so it can be launched as a
 * coroutine block. invoke starts run as a suspend lambda on the given continuation. run renders
 * the header before the request. Its finally block clears activity.coinJob and renders again, so
 * the header is refreshed whether the call succeeds, fails or is cancelled.
 */
package app.card

import app.feed.ApiService
import app.feed.BiliApiException
import app.focus.ToastUtils
import blbl.cat3399.feature.video.VideoDetailActivity
import kotlinx.coroutines.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class CoinDonateTask(
    private val activity: VideoDetailActivity,
    private val bvid: String,
) : Function2<Any?, Continuation<Unit>, Any?> {
    /** As the block that launch runs (VideoDetailActions mode 7); the completion is launch's own. */
    constructor(activity: VideoDetailActivity, bvid: String, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(activity, bvid)

    override fun invoke(scope: Any?, continuation: Continuation<Unit>): Any? =
        (suspend { run() }).startCoroutineUninterceptedOrReturn(continuation)

    suspend fun run() {
        try {
            activity.renderHeader()
            ApiService.addCoin(bvid, activity.currentAid, 1, false)
            // The count is only touched if the screen still shows this video. The count is capped
            // at 2, so 1 becomes 2 and 2 stays 2.
            if (activity.currentBvid == bvid) {
                activity.coinCount = (activity.coinCount + 1).coerceAtMost(2)
                ToastUtils.showShortToast(activity, "投币成功")
            }
        } catch (t: Throwable) {
            // A cancelled call shows no toast, but finally still clears coinJob.
            if (t is CancellationException) return
            val apiErr = t as? BiliApiException
            val msg =
                when {
                    // Coin limit for this video already reached
                    apiErr?.code == 34005 -> {
                        // On the limit code, a screen that has moved to another video gets no
                        // toast; otherwise the count jumps straight to the cap.
                        if (activity.currentBvid != bvid) return
                        activity.coinCount = 2
                        "已达到投币上限"
                    }

                    !apiErr?.apiMessage.isNullOrBlank() -> apiErr?.apiMessage.orEmpty()
                    else -> t.message ?: "操作失败"
                }
            ToastUtils.showShortToast(activity, msg)
        } finally {
            activity.coinJob = null
            activity.renderHeader()
        }
    }
}
