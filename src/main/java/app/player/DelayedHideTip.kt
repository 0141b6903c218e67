/*
 * After a 2.5-second suspend, clears the controller's long-press flag and refreshes its lock
 * button; DelayedHideTip runs that same sequence as a launchable suspend lambda.
 */
package app.player

import kotlinx.coroutines.delay

internal suspend fun PlayerGestureController.hideTipAfterDelay() {
        delay(2500L)
        longPressActive = false
        updateLockButton()
    }

/** The Java form of hideTipAfterDelay (a launchable block). */
class DelayedHideTip(private val controller: PlayerGestureController, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = controller.hideTipAfterDelay()
}
