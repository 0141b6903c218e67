/*
 * Turns touch drags and taps on the player's gesture overlay into seek, brightness and volume
 * changes, plus a lock button. The constructor derives pixel thresholds from the system touch slop
 * and screen density and wraps a PlayerGestureListener in a GestureDetector. The adjust methods
 * compute new values relative to stored starting values (downX, downY, seekStartPosition,
 * startVolume, startBrightness). finishGesture cancels the pending seek job, restores playback
 * speed and calls applyGestureResult, which commits or drops the seek and resets gestureMode to
 * None. The lock flag gates startLongPress and toggleLock, and updateLockButton reflects lock and
 * longPressActive on the button.
 */
package app.player;

import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageButton;
import androidx.lifecycle.LifecycleOwnerKt;

import app.player2.MediaPlayer;
import blbl.cat3399.feature.player.PlayerActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import media.source.GestureOverlay;

public final class PlayerGestureController {
    public final PlayerActivity activity;
    public final GestureOverlay binding;
    public final float touchSlop;
    public final float minDragDistance;
    public final float minFlingDistance;
    public final long longPressTimeout;
    public final AudioManager audioManager;
    public final GestureDetector gestureDetector;
    /**
     * Current drag mode; the listener's tap handlers ignore taps unless it is None, and
     * applyGestureResult puts it back to None.
     */
    public GestureMode gestureMode = GestureMode.None;
    public float downX;
    public float downY;
    public float accumX;
    public float accumY;
    public boolean touchLocked;
    public boolean lock;
    public boolean longPressActive;
    public kotlinx.coroutines.Job longPressJob;
    /**
     * Speed and playWhenReady (savedSetting) that restoreSpeed puts back while speedOverridden is
     * set.
     */
    public float originalSpeed = 1.0f;
    public boolean speedOverridden;
    public boolean savedSetting;
    public kotlinx.coroutines.Job seekJob;
    public boolean hasPendingSeek;
    public int startVolume;
    public float startBrightness = 0.5f;
    public long seekStartPosition;
    public long duration;
    public long bufferedPosition;
    public boolean ready = true;

    public PlayerGestureController(PlayerActivity playerActivity, GestureOverlay gestureOverlay) {
        C3.j.g(playerActivity, "activity");
        activity = playerActivity;
        binding = gestureOverlay;
        touchSlop = ViewConfiguration.get(playerActivity).getScaledTouchSlop();
        float f = playerActivity.getResources().getDisplayMetrics().density;
        // Thresholds scale with touch slop but have a density-based floor: with slop 8 px and
        // density 2, a drag needs max(20, 40) = 40 px and a fling needs max(24, 50) = 50 px.
        minDragDistance = Math.max(touchSlop * 2.5f, 20.0f * f);
        minFlingDistance = Math.max(touchSlop * 3.0f, f * 25.0f);
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
        Object systemService = playerActivity.getSystemService("audio");
        // Left null when the service is not an AudioManager, in which case adjustVolume does
        // nothing.
        audioManager = systemService instanceof AudioManager ? (AudioManager) systemService : null;
        gestureDetector = new GestureDetector(playerActivity, new PlayerGestureListener(this));
    }

    /**
     * For Seek (ordinal 1) it commits the previewed position when z is true and a player exists,
     * or cancels the preview when z is false. For Brightness or Volume it only hides the hint.
     */
    public final void applyGestureResult(boolean z) {
        int ordinal = gestureMode.ordinal();
        PlayerActivity playerActivity = activity;
        if (ordinal == 1) {
            MediaPlayer player = playerActivity.player;
            Long l = playerActivity.cachedCid;
            // cachedCid holds the last previewed seek position; with no preview the start position
            // is used, so a seek without movement lands where it began.
            long position = l != null ? l.longValue() : this.seekStartPosition;
            // Cleared before seeking so a later gesture cannot reuse this position.
            playerActivity.cachedCid = null;
            playerActivity.seekBarMoving = false;
            if (z && player != null) {
                player.seekTo(position);
                playerActivity.updatePlaybackPosition(position, true);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(playerActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SeekEndNotifier(playerActivity, null));
                long total = this.duration;
                PlayerUtils.showSeekPreview(activity, position, total, G3.d_2.b(player.getBufferedPosition(), 0L));
            } else if (!z) {
                PlayerUtils.cancelSeekPreview(playerActivity);
            }
            // Runs in every Seek case, including z true with no player, so the preview never stays
            // on screen.
            PlayerUtils.hideSeekPreview(playerActivity);
        } else if (ordinal == 2 || ordinal == 3) {
            PlayerUtils.hideGestureHint(playerActivity);
        }
        gestureMode = GestureMode.None;
    }

    /**
     * Maps upward travel to brightness: (downY - f) / height passes G3.d_2.e with -1 and 1, is
     * added to startBrightness, and the sum passes it with 0.02 and 1. E.g. start 0.5, downY 800,
     * f 500 and height 1000 give 0.5 + 0.3 = 0.8.
     */
    public final void adjustBrightness(float f) {
        int height = ((View) binding.touchLayer).getHeight();
        // Floored at 1 so the division never uses a zero height before layout.
        if (height < 1) {
            height = 1;
        }
        float brightness = G3.d_2.e(startBrightness + G3.d_2.e((downY - f) / height, -1.0f, 1.0f), 0.02f, 1.0f);
        PlayerActivity playerActivity = activity;
        android.view.WindowManager.LayoutParams attributes = playerActivity.getWindow().getAttributes();
        attributes.screenBrightness = brightness;
        // The modified attributes must be set back on the window for the brightness to change.
        playerActivity.getWindow().setAttributes(attributes);
        String string = playerActivity.getString(2131820809, Integer.valueOf(G3.d_2.f(C3.i_2.H(brightness * 100.0f), 0, 100)));
        C3.j.f(string, "getString(...)");
        PlayerUtils.showGestureHint(playerActivity, string, true);
    }

    /**
     * A full-width drag spans 18% of duration, with that span passed through G3.d_2.g with 20000
     * and 240000. E.g. duration 600000 gives a 108000 span, so a half-width drag adds 54000 to
     * seekStartPosition before the result is bounded by 0 and duration.
     */
    public final void adjustSeek(float f) {
        float width = G3.d_2.a(getViewWidth(), 1.0f);
        long position = G3.d_2.g(this.seekStartPosition + C3.i_2.G(((double) (f - this.downX)) / ((double) width) * G3.d_2.g(C3.i_2.G(this.duration * 0.18000000715255737d), 20000L, 240000L)), 0L, this.duration);
        PlayerActivity playerActivity = activity;
        Long l = playerActivity.cachedCid;
        // The preview is redrawn only when the position changes, and the value kept in cachedCid
        // is what applyGestureResult later commits.
        if (l == null || position != l.longValue()) {
            playerActivity.cachedCid = Long.valueOf(position);
            PlayerUtils.showSeekPreview(activity, position, this.duration, this.bufferedPosition);
        }
    }

    /**
     * Maps upward travel on stream 3 (music) to volume steps: a full-height drag adds
     * streamMaxVolume steps. E.g. max 15, height 1000 and a 200 px upward drag give a delta of 3,
     * and the hint shows volume 9 as 60.
     */
    public final void adjustVolume(float f) {
        AudioManager audioManager = this.audioManager;
        if (audioManager == null) {
            return;
        }
        int streamMaxVolume = audioManager.getStreamMaxVolume(3);
        if (streamMaxVolume < 1) {
            streamMaxVolume = 1;
        }
        int height = ((View) binding.touchLayer).getHeight();
        if (height < 1) {
            height = 1;
        }
        int delta = C3.i_2.H(((downY - f) / height) * streamMaxVolume);
        int volume = G3.d_2.f(this.startVolume + delta, 0, streamMaxVolume);
        // Flags 0 request no system volume UI, so only the player's own hint appears.
        audioManager.setStreamVolume(3, volume, 0);
        String string = activity.getString(2131820814, Integer.valueOf(G3.d_2.f(C3.i_2.H((volume * 100.0f) / streamMaxVolume), 0, 100)));
        C3.j.f(string, "getString(...)");
        PlayerUtils.showGestureHint(activity, string, true);
    }

    /**
     * Uses the touch layer's width, falling back to the player view's width while the layer
     * reports 0 or less.
     */
    public final float getViewWidth() {
        Float width = (float) ((View) binding.touchLayer).getWidth();
        if (!(width.floatValue() > 0.0f)) {
            width = null;
        }
        return width != null ? width.floatValue() : activity.getBinding().playerView.getWidth();
    }

    /**
     * True once either axis moves strictly more than touchSlop from the down point; diagonal
     * distance is not measured.
     */
    public final boolean isBeyondTouchSlop(float f, float f2) {
        float f3 = this.touchSlop;
        return Math.abs(f - this.downX) > f3 || Math.abs(f2 - this.downY) > f3;
    }

    /**
     * Acts only while lock is set. It shows the button, then cancels any earlier DelayedHideTip
     * job before launching a new one on the activity's lifecycle scope, so at most one runs.
     */
    public final void startLongPress() {
        if (!lock) {
            return;
        }
        this.longPressActive = true;
        updateLockButton();
        kotlinx.coroutines.Job job = this.longPressJob;
        if (job != null) {
            job.cancel(null);
        }
        this.longPressJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedHideTip(this, null));
    }

    public final void updateLockButton() {
        boolean z = this.lock;
        PlayerActivity playerActivity = activity;
        // While locked, the button shows only when longPressActive is set. Unlocked, it needs full
        // OSD, no resume OSD, no open panel and a side panel that is not VISIBLE (0);
        // setVisibility gets 0 or GONE (8).
        boolean z2 = z ? this.longPressActive : playerActivity.osdState == OsdState.Full && !PlayerUtils.isResumeOsdShowing(playerActivity) && !PlayerUtils.isPanelOpen(playerActivity) && playerActivity.getBinding().sidePanel.getVisibility() != 0;
        ((ImageButton) binding.lockButton).setVisibility(z2 ? 0 : 8);
        ((ImageButton) binding.lockButton).setImageResource(this.lock ? 2131230998 : 2131231005);
        ((ImageButton) binding.lockButton).setContentDescription(playerActivity.getString(this.lock ? 2131820812 : 2131820810));
    }

    /**
     * With z true the seek is dropped (applyGestureResult(false)) and touchLocked is cleared; with
     * z false the seek is committed. The seek job is cancelled and the speed restored before the
     * result is applied.
     */
    public final void finishGesture(boolean z) {
        this.hasPendingSeek = false;
        kotlinx.coroutines.Job job = this.seekJob;
        if (job != null) {
            job.cancel(null);
        }
        this.seekJob = null;
        if (this.speedOverridden) {
            restoreSpeed();
        }
        applyGestureResult(!z);
        this.ready = true;
        if (z) {
            this.touchLocked = false;
        }
    }

    /**
     * Returns at once unless speedOverridden is set, so repeated calls are harmless. The flag is
     * cleared before the player is touched.
     */
    public final void restoreSpeed() {
        if (!this.speedOverridden) {
            return;
        }
        this.speedOverridden = false;
        PlayerActivity playerActivity = activity;
        MediaPlayer player = playerActivity.player;
        if (player != null) {
            player.setPlaybackSpeed(this.originalSpeed);
            player.setPlayWhenReady(this.savedSetting);
        }
        PlayerUtils.hideGestureHint(playerActivity);
    }

    /**
     * Acts only while lock is set: when longPressActive is set it hides the button and cancels the
     * job, otherwise startLongPress shows it again.
     */
    public final void toggleLock() {
        if (!lock) {
            return;
        }
        if (this.longPressActive) {
            this.longPressActive = false;
            kotlinx.coroutines.Job job = this.longPressJob;
            if (job != null) {
                job.cancel(null);
            }
            updateLockButton();
            return;
        }
        startLongPress();
    }
}
