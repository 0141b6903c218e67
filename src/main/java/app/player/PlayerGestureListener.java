/*
 * Feeds GestureDetector callbacks to the player. Double taps in the outer 40% of the width seek
 * backward or forward, and the middle clicks play/pause. Single taps toggle the lock button,
 * handle the resume OSD, hide or show controls, or continue a tap-seek run. Both tap handlers
 * ignore input while touch is locked, speed is overridden or a drag mode is active. A tap seek
 * stores its direction in videoWidthPx and a deadline 1200 ms ahead in controlsHideTimeMs, which
 * onSingleTapConfirmed checks.
 */
package app.player;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

import blbl.cat3399.feature.player.PlayerActivity;

public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final PlayerGestureController controller;

    public PlayerGestureListener(PlayerGestureController playerGestureController) {
        controller = playerGestureController;
    }

    public boolean onDoubleTap(MotionEvent motionEvent) {
        int direction;
        C3.j.g(motionEvent, "e");
        if (controller.touchLocked || controller.speedOverridden || controller.gestureMode != GestureMode.None) {
            return true;
        }
        PlayerActivity playerActivity = controller.activity;
        if (PlayerUtils.isResumeOsdShowing(playerActivity)) {
            return true;
        }
        float viewWidth = controller.getViewWidth();
        if (viewWidth <= 0.0f) {
            return true;
        }
        float x = motionEvent.getX();
        // Left 40% seeks back, right 40% seeks forward
        if (x < 0.4f * viewWidth) {
            direction = -1;
        } else if (x > viewWidth * 0.6f) {
            direction = 1;
        } else {
            direction = 0;
        }
        if (direction == 0) {
            playerActivity.getBinding().btnPlayPause.performClick();
            return true;
        } else if (playerActivity.osdState != OsdState.Hidden) {
            PlayerUtils.setControlsVisible(playerActivity, false);
            return true;
        } else {
            PlayerUtils.tapSeek(playerActivity, direction);
            playerActivity.videoWidthPx = direction;
            playerActivity.controlsHideTimeMs = SystemClock.uptimeMillis() + 1200;
            return true;
        }
    }

    /**
     * GestureDetector needs true from onDown to go on delivering tap and double-tap callbacks.
     */
    public boolean onDown(MotionEvent motionEvent) {
        C3.j.g(motionEvent, "e");
        return true;
    }

    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        C3.j.g(motionEvent, "e");
        if (controller.touchLocked || controller.speedOverridden || controller.gestureMode != GestureMode.None) {
            return true;
        } else if (controller.lock) {
            controller.toggleLock();
            return true;
        } else {
            PlayerActivity playerActivity = controller.activity;
            if (PlayerUtils.isResumeOsdShowing(playerActivity)) {
                return PlayerUtils.handleOsdTap(playerActivity, OsdMode.ResumeOsd);
            }
            if (playerActivity.osdState != OsdState.Hidden) {
                PlayerUtils.setControlsVisible(playerActivity, false);
                return true;
            }
            long uptimeMillis = SystemClock.uptimeMillis();
            float viewWidth = controller.getViewWidth();
            // E.g. a double-tap seek on the right at time t leaves the window open until t+1200; a
            // right-side tap within it seeks again and moves the deadline 1200 ahead of that tap.
            if (viewWidth > 0.0f && uptimeMillis <= playerActivity.controlsHideTimeMs) {
                float x = motionEvent.getX();
                int direction = 0;
                if (x < 0.4f * viewWidth) {
                    direction = -1;
                } else if (x > viewWidth * 0.6f) {
                    direction = 1;
                }
                if (direction != 0 && direction == playerActivity.videoWidthPx) {
                    PlayerUtils.tapSeek(playerActivity, direction);
                    playerActivity.controlsHideTimeMs = 1200 + uptimeMillis;
                    return true;
                }
            }
            // Any other tap, including a side tap after the deadline or on the opposite side,
            // shows the controls.
            PlayerUtils.setControlsVisible(playerActivity, true);
            return true;
        }
    }
}
