/*
 * Reports a card as not interesting on Dispatchers.IO, then finishes the card's request keyed by
 * request3.
 */
package app.card

import blbl.cat3399.core.model.VideoCard
import logging.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal suspend fun reportNotInterestedTask(
    request: String,
    request2: UserDynamicViewHolder,
    request3: String,
    request4: VideoCard,
) {
    try {
        withContext(Dispatchers.IO) {
            markNotInterestedTask(result = request4)
        }
    } catch (e_col: Throwable) {
        // Cancellation propagates. Any other failure is only logged, with request as the key, and
        // is not shown to the user.
        if (e_col is CancellationException) {
            throw e_col
        }
        AppLog.warn(
            tag = "VideoCardAction",
            msg = "report not interested failed stableKey=$request",
            tr = e_col,
        )
    } finally {
        request2.finishRequest(stableKey = request3)
    }
}
