/*
 * Waits one long-press timeout, and only if the touch is still a pending seek within touch slop
 * with no other gesture active, overrides playback speed, forces playback on, locks touch, then
 * shows a toast and haptic feedback.
 */
package app.player

import android.view.HapticFeedbackConstants
import blbl.cat3399.R
import kotlinx.coroutines.delay

private suspend fun PlayerGestureController.showDelayedSeekHint() {
        delay(longPressTimeout)
        if (!hasPendingSeek || touchLocked || gestureMode != GestureMode.None || speedOverridden) return
        if (isBeyondTouchSlop(accumX, accumY)) return

        val player = activity.player ?: return
        val vol = PlayerUtils.currentVolume(activity)
        // The previous speed and play state are saved before the override changes them.
        originalSpeed = player.playbackSpeed
        savedSetting = player.playWhenReady
        speedOverridden = true
        touchLocked = true
        player.setPlaybackSpeed(vol)
        player.playWhenReady = true
        PlayerUtils.refreshControls(activity)
        PlayerUtils.showToast(
            activity,
            activity.getString(R.string.player_gesture_volume, PlayerUtils.formatVolume(activity, vol)),
            true
        )
        binding.root.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }
