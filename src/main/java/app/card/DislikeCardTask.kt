/*
 * Sends a dislike for a card through fetchByKeyTask on Dispatchers.IO and reports the outcome with
 * a toast, using the holder's context.
 */
package app.card

import android.content.Context
import app.focus.ToastUtils
import blbl.cat3399.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal suspend fun dislikeCardTask(
    request: UserDynamicViewHolder,
    intent: String,
    request2: String,
    request3: Long?,
) {
    try {
        try {
            withContext(Dispatchers.IO) {
                fetchByKeyTask(
                    action = request2,
                    paramType = request3,
                )
            }
            val context = request.context as Context
            ToastUtils.showShortToast(
                context,
                context.getString(R.string.toast_history_disliked),
            )
        } catch (th: Throwable) {
            // Cancellation is rethrown so the coroutine stops, and the outer finally still runs.
            // Any other error becomes a toast built by errorMessage.
            if (th is CancellationException) {
                throw th
            }
            ToastUtils.showShortToast(
                request.context as Context,
                request.errorMessage(th),
            )
        }
    } finally {
        // This runs on every exit path, including cancellation, so the request keyed by intent is
        // always finished.
        request.finishRequest(stableKey = intent)
    }
}
