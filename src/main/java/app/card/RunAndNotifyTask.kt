/*
 * Performs one ActionSession action for a VideoCard on Dispatchers.IO through StateResolver. On
 * success it calls onSuccess and shows a short done toast; on failure it shows the session's error
 * message in a toast. finishRequest runs with the request string whatever the outcome.
 */
package app.card

import blbl.cat3399.core.model.VideoCard
import app.focus.ToastUtils
import app.player.layout.ActionSession
import blbl.cat3399.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RunAndNotifyTask(
    private val state: ActionSession,
    private val store: VideoCard,
    private val request: String,
) {
    suspend fun run() {
        try {
            try {
                withContext(Dispatchers.IO) {
                    StateResolver(state, store).run(this)
                }
                state.onSuccess(store.a())
                ToastUtils.showShortToast(state.context, state.context.getString(R.string.video_action_done))
            } catch (t: Throwable) {
                // Cancellation is rethrown so the coroutine still stops and no error toast
                // appears.
                if (t is CancellationException) {
                    throw t
                }
                ToastUtils.showShortToast(state.context, state.errorMessage(t))
            }
        } finally {
            state.finishRequest(request)
        }
    }
}
