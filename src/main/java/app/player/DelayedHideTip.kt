package app.player

import kotlinx.coroutines.delay

internal suspend fun PlayerGestureController.hideTipAfterDelay() {
        // After 2.5 s the long-press state is cleared and the lock button updated to match.
        delay(2500L)
        longPressActive = false
        updateLockButton()
    }
