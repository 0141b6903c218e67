/*
 * Connects the player's seek bar to a MediaPlayer. Each user change updates the time label, the
 * optional thumbnail preview and the pending seek state on the activity. Releasing a touch seeks
 * the player, refreshes progress and launches a UserSeekEndTask. Progress is a fraction of the
 * duration, which comes from the player or, when the player reports none, from
 * activity.cachedSubtitleId. The listener shares seekBarMoving, cachedDuration, cachedSeekPosition
 * and the favoriteButton job with the PlayerControlsKt helpers.
 */
package app.player;

import android.widget.SeekBar;

import androidx.lifecycle.LifecycleOwnerKt;

import app.feed.BiliJsonUtil;
import app.net.api.AppSession;
import app.playback.settings.Preferences;
import app.player2.MediaPlayer;
import app.player2.PlayerKind;

import blbl.cat3399.feature.player.PlayerActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayerActivity activity;
    public final MediaPlayer player;

    public PlayerSeekBarListener(PlayerActivity playerActivity, MediaPlayer mediaPlayer) {
        this.activity = playerActivity;
        this.player = mediaPlayer;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A duration of zero or less counts as unknown and falls back to cachedSubtitleId. If both
        // are missing, the release is ignored and no seek happens.
        long duration = player.getDuration();
        Long durationMs = duration;
        if (duration <= 0L) durationMs = null;
        long totalMs;
        if (durationMs != null) {
            totalMs = durationMs;
        } else {
            Long fallbackMs = activity.cachedSubtitleId;
            if (fallbackMs == null) return;
            totalMs = fallbackMs;
        }
        if (seekBar != null) {
            // Progress is expressed in ten-thousandths of the duration
            long newPosition = seekBar.getProgress() * totalMs / 10000;
            // Clears both pending values that onProgressChanged may have set, since this seek
            // supersedes them.
            activity.cachedDuration = null;
            activity.cachedSeekPosition = null;
            player.seekTo(newPosition);
            // For example, progress 2500 of a 600000 ms duration gives newPosition 150000, and the
            // label shows formatDuration(150000) / formatDuration(600000).
            activity.getBinding().seekError.setText(BiliJsonUtil.concat(PlayerControlsKt.formatDuration(newPosition), " / ", PlayerControlsKt.formatDuration(totalMs)));
            activity.updatePosition(newPosition, true);
            activity.seekBarMoving = false;
            // Cancels the job held in favoriteButton, if any, before progress is refreshed, as
            // onStartTrackingTouch also does.
            kotlinx.coroutines.Job overlay = activity.favoriteButton;
            if (overlay != null) {
                overlay.cancel(null);
            }
            PlayerControlsKt.refreshProgress(activity, true);
            // The task runs in the activity's lifecycle scope, so it is cancelled when the
            // activity is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UserSeekEndTask(activity, null));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by code returns at once, so only user changes show the overlay and mark the
        // bar as moving.
        if (!fromUser) return;
        PlayerControlsKt.recordUserAction(activity, "user_seek");
        PlayerControlsKt.updateOverlay(activity, "user_seek", true);
        PlayerControlsKt.updateAutoHide(activity, "user_seek", false);
        activity.seekBarMoving = true;
        PlayerControlsKt.refreshSeekUi(activity);
        // Without an active press, for example during D-pad stepping, the controls and the seek
        // hint are scheduled to hide after 800 ms. While a finger is down, they stay.
        if (seekBar == null || !seekBar.isPressed()) {
            PlayerControlsKt.postHideControls(activity, 800L);
            PlayerControlsKt.postHideSeekHint(activity, 800L);
        }
        long duration = player.getDuration();
        Long durationMs = duration;
        if (duration <= 0L) durationMs = null;
        if (durationMs == null) durationMs = activity.cachedSubtitleId;
        if (durationMs != null) {
            // durationMs is a Long, so the product is computed in long arithmetic. For example,
            // progress 5000 of 90000 ms gives 45000 without int overflow.
            long positionMs = durationMs * progress / 10000;
            if (seekBar == null || !seekBar.isPressed()) {
                // Only changes made without a press record the position in cachedDuration. A touch
                // drag is applied when released.
                activity.cachedDuration = positionMs;
            }
            activity.getBinding().seekError.setText(BiliJsonUtil.concat(PlayerControlsKt.formatDuration(positionMs), " / ", PlayerControlsKt.formatDuration(durationMs)));
            if (activity.seekPreviewInfo != null) {
                Preferences prefs = AppSession.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // The preview shows only when seekPreviewInfo exists and the preference is not
                // "off". Visibility 0 is VISIBLE and 8 is GONE.
                if (!prefs.getSeekPreviewMode().equals("off")) {
                    activity.getBinding().videoShotPreview.setVisibility(0);
                    PlayerControlsKt.updateSeekPreview(activity, progress, positionMs, activity.getBinding().seekProgress);
                } else {
                    activity.getBinding().videoShotPreview.setVisibility(8);
                }
            } else {
                activity.getBinding().videoShotPreview.setVisibility(8);
            }
        }
        // Acts only while the seek progress view has focus and a duration is known. With a press,
        // the player seeks at once unless it is IjkPlayer. Without a press, the target is stored
        // and a commit is scheduled.
        if (activity.getBinding().seekProgress.isFocused() && durationMs != null) {
            long positionMs = durationMs * progress / 10000;
            if (seekBar != null && seekBar.isPressed()) {
                activity.cachedDuration = null;
                if (player.getKind() != PlayerKind.IjkPlayer) {
                    player.seekTo(positionMs);
                }
            } else {
                activity.cachedSeekPosition = positionMs;
                PlayerControlsKt.scheduleSeekCommit(activity);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        PlayerControlsKt.recordUserAction(activity, "user_seek");
        PlayerControlsKt.updateOverlay(activity, "user_seek", true);
        PlayerControlsKt.updateAutoHide(activity, "user_seek", false);
        // Touch start clears cachedSeekPosition and cancels the favoriteButton job before
        // refreshing progress, so the drag starts without a stored target.
        PlayerControlsKt.updateSeekState(activity, false);
        activity.seekBarMoving = true;
        activity.cachedSeekPosition = null;
        kotlinx.coroutines.Job overlay = activity.favoriteButton;
        if (overlay != null) {
            overlay.cancel(null);
        }
        PlayerControlsKt.refreshProgress(activity, true);
    }
}
