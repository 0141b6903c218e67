/*
 * Routes player-engine events (play state, video size, seeks, first frame, playback state and
 * errors) to the activity hosting the player, branching on mode: 0 casts the host to
 * LivePlayerActivity, any other value to PlayerActivity. Each handler reads and writes that
 * activity's fields and views directly, so the activity's state is shared with this class.
 * Playback-state changes drive buffering watches, rebuffer counts and end-of-media actions.
 * onPlayerError picks among URL refresh, codec fallback, live-edge recovery, line failover and a
 * failure toast. The engine is queried for kind, position and readiness; live recovery drives the
 * activity's own player instead.
 */
package app.live.ui;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Timeline;
import androidx.media3.datasource.HttpDataSource;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.exoplayer.ExoPlayer;

import app.focus.BaseActivity;
import app.focus.ToastUtils;
import app.feed.LivePlayLine;
import app.feed.LivePlayUrl;
import logging.AppLog;
import app.player.layout.PlayerLayoutBinding;
import app.player.AudioKind;
import app.player.AutoNextTarget;
import app.player.CodecFallback;
import app.player.EventLogger;
import app.player.PlaybackClock;
import app.player.PlaybackHelper;
import app.player.ProgressLoop;
import app.player.StreamSelection;
import app.player2.ExoMediaPlayer;
import app.player2.LiveSource;
import app.player2.MediaPlayer;
import app.player2.PlayerKind;
import blbl.cat3399.feature.live.LivePlayerActivity;
import blbl.cat3399.feature.player.PlayerActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Forwards player engine callbacks to the hosting activity: mode 0 is the live player,
 * any other mode the on-demand player.
 */
public final class PlayerCallback {
    /**
     * Selects the branch in every handler: 0 means the host is a LivePlayerActivity, any other
     * value a PlayerActivity; a host of the other type makes the casts throw ClassCastException.
     */
    public final int mode;
    /**
     * Host activity; each handler casts it according to mode and mutates its fields and views.
     */
    public final BaseActivity host;
    /**
     * Engine whose events arrive here; handlers ask it for its kind (several paths act only for
     * IjkPlayer), its current position and whether it is ready.
     */
    public final MediaPlayer engine;

    /**
     * Nothing is checked here: a mode that does not match the host type only shows up as a cast
     * failure when the first callback arrives.
     */
    public PlayerCallback(BaseActivity host, MediaPlayer engine, int mode) {
        this.mode = mode;
        this.host = host;
        this.engine = engine;
    }

    private final void onTick() {
    }

    private final void onProgress(long position) {
    }

    /**
     * Updates the play/pause icon and dependent UI; for the on-demand player it also starts the
     * progress loop on play and calls reloadPlayerSource on pause.
     */
    public final void onPlayingChanged(boolean playing) {
        // drawable shown while paused; 2131231000 is shown while playing
        int icon = 2131231001;
        switch (mode) {
            case 0: {
                LivePlayerActivity activity = (LivePlayerActivity) this.host;
                if (playing) {
                    icon = 2131231000;
                }
                activity.binding.btnPlayPause.setImageResource(icon);
                // The live branch only swaps the icon and asks the activity to redraw its overlay;
                // it has no progress tracking.
                activity.refreshOverlay();
                return;
            }
            default: {
                PlayerActivity activity = (PlayerActivity) this.host;
                PlayerLayoutBinding binding = activity.getBinding();
                // Same icon choice as the live branch, written inline.
                binding.btnPlayPause.setImageResource(playing ? 2131231000 : icon);
                PlaybackHelper.syncPlayPauseState(activity);
                // Redraws the danmaku layer so it follows the new play state.
                activity.getBinding().danmakuView.invalidate();
                if (playing) {
                    // At most one progress loop runs: an existing job is left alone, and none
                    // starts when neither tracking nor reporting is wanted.
                    if (activity.progressJob == null
                            && (activity.shouldTrackProgress() || activity.shouldReportProgress())) {
                        // The playback token is read now and handed to ProgressLoop together with
                        // the activity, tying the loop to the current playback.
                        int token = activity.playbackToken;
                        activity.progressJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new ProgressLoop(token, activity, null));
                    }
                } else {
                    // Pausing calls reloadPlayerSource with "pause" and false; onPlaybackState
                    // calls it with "ended" and true, so that method sees both events.
                    activity.reloadPlayerSource("pause", false);
                }
                return;
            }
        }
    }

    /**
     * Records a new decoded video size; zero or negative dimensions are ignored in both modes.
     */
    public final void onVideoSizeChanged(int width, int height) {
        switch (mode) {
            // default comes before case 0 but still covers every non-zero mode; label order does
            // not change which branch matches.
            default:
                if (width > 0 && height > 0) {
                    PlayerActivity host = (PlayerActivity) this.host;
                    // The size is stored on the activity, the gesture tracker and the overlay for
                    // every engine kind, before the IjkPlayer-only sizing below.
                    host.lastVideoWidth = width;
                    host.lastVideoHeight = height;
                    host.gestureTracker.videoWidth = width;
                    host.gestureTracker.videoHeight = height;
                    host.getBinding().videoOverlay.setVideoSize(width, height);
                    // Only for IjkPlayer are the aspect ratio and surface buffer size set here;
                    // for other kinds the method stops after recording the size.
                    if (this.engine.getKind() == PlayerKind.IjkPlayer) {
                        // Example: 1920x1080 gives about 1.778; the float cast avoids integer
                        // division, which would yield 1.
                        host.getBinding().aspectRatioFrame.setAspectRatio((float) width / height);
                        View videoView = host.videoView;
                        Throwable failure;
                        // A SurfaceView gets a fixed holder size and a TextureView a default
                        // buffer size on its SurfaceTexture; any other view, or a TextureView
                        // without a texture yet, is left unchanged.
                        if (videoView instanceof SurfaceView) {
                            try {
                                ((SurfaceView) videoView).getHolder().setFixedSize(width, height);
                                return;
                            } catch (Throwable e) {
                                failure = e;
                            }
                        } else {
                            if (!(videoView instanceof TextureView)) {
                                return;
                            }
                            SurfaceTexture surfaceTexture = ((TextureView) videoView).getSurfaceTexture();
                            if (surfaceTexture == null) {
                                return;
                            }
                            try {
                                surfaceTexture.setDefaultBufferSize(width, height);
                                return;
                            } catch (Throwable e) {
                                failure = e;
                            }
                        }
                        // Reached only when one of the surface calls threw; the Throwable is
                        // passed to C3.j.i instead of escaping the callback.
                        C3.j.i(failure);
                    }
                }
                return;
            case 0:
                // Live mode updates its stats and aspect frame only for IjkPlayer and only with
                // positive dimensions.
                if (this.engine.getKind() == PlayerKind.IjkPlayer && width > 0 && height > 0) {
                    LivePlayerActivity liver = (LivePlayerActivity) this.host;
                    liver.stats.width = width;
                    liver.stats.height = height;
                    liver.binding.aspectFrame.setAspectRatio((float) width / height);
                }
                break;
        }
    }

    /**
     * Moves the danmaku layer to the seek position and refreshes the progress UI with true; live
     * mode ignores seeks.
     */
    public final void onSeekProgress(long position) {

        switch (mode) {
            default:
                PlayerActivity host = (PlayerActivity) this.host;
                host.getBinding().danmakuView.seekTo(position);
                host.updateProgressUi(position, true);
                break;
            case 0:

                break;
        }
    }

    /**
     * One-shot handling of the first rendered IjkPlayer frame in on-demand mode.
     */
    public final void onFirstFrame() {
        switch (mode) {
            default:
                if (this.engine.getKind() != PlayerKind.IjkPlayer) return;
                PlayerActivity host = (PlayerActivity) this.host;
                // isFullscreenLocked is the once-only guard: after the first frame sets it, later
                // first-frame callbacks return early until something else clears it.
                if (host.isFullscreenLocked) return;
                host.isFullscreenLocked = true;
                EventLogger logger = host.eventLogger;
                if (logger != null) {
                    // The log records the engine position in milliseconds at the first frame.
                    logger.log("ijk:firstFrame", "pos=" + this.engine.getCurrentPosition() + "ms");
                    break;
                }
                break;
            case 0:
                break;
        }
    }

    /**
     * Reacts to engine state codes 1 to 4, which the logging below names IDLE, BUFFERING, READY
     * and ENDED.
     */
    public final void onPlaybackState(int state) {
        switch (mode) {
            default:
                String stateStr;
                PlayerActivity host = (PlayerActivity) this.host;
                // The helper runs for every state before any state-specific work.
                PlaybackHelper.onPlaybackStateChanged(host);
                switch (state) {
                    case 1:
                        stateStr = "IDLE";
                        break;
                    case 2:
                        stateStr = "BUFFERING";
                        break;
                    case 3:
                        stateStr = "READY";
                        break;
                    case 4:
                        stateStr = "ENDED";
                        break;
                    default:
                        // Unknown codes are logged as their number.
                        stateStr = String.valueOf(state);
                }
                EventLogger logger = host.eventLogger;
                if (logger != null) {
                    logger.log("player:state", "state=" + stateStr + " pos=" + this.engine.getCurrentPosition() + "ms");
                }
                // A rebuffer counts only on the move into BUFFERING from another state while the
                // engine reports ready. lastState still holds the previous state because it is
                // overwritten only further down; moving that assignment up would stop the count.
                // Example: READY then BUFFERING counts one, BUFFERING again counts none.
                if (state == 2 && host.gestureTracker.lastState != 2 && this.engine.isReady()) host.gestureTracker.rebufferCount++;
                if (state == 2) {
                    if (host.gestureTracker.lastState != 2) {
                        // On entering buffering the start time is stamped and the shared
                        // PlaybackClock cleared; the four writes happen inside the clock's
                        // monitor, so code synchronizing on the same clock sees them as one
                        // update.
                        host.playStartedAtMs = SystemClock.elapsedRealtime();
                        {
                            PlaybackClock c = host.eventBus;
                            synchronized (c) {
                                c.lastPosition = 0L;
                                c.lastUpdate = 0L;
                                c.cid = null;
                                c.startTime = 0L;
                            }
                        }
                    }
                    // Throughput sampling is switched on for every BUFFERING report, repeats
                    // included.
                    host.throughputSampling = true;
                } else {
                    // Any non-buffering state hides the buffering indicator.
                    PlaybackHelper.hideBufferingIndicator(host);
                }
                host.gestureTracker.lastState = state;
                // Reaching READY clears the isPipMode flag that onPlayerError requires before
                // refreshing an expired URL, so later errors no longer take that path.
                if (state == 3 && host.isPipMode) {
                    host.isPipMode = false;
                    EventLogger disarmLogger = host.eventLogger;
                    if (disarmLogger != null) {
                        disarmLogger.log("player:resumeReload:disarm", "state=READY");
                    }
                }
                if (state == 4) {
                    // reloadPlayerSource runs for every ENDED report, before and independent of
                    // the 350 ms debounce below.
                    host.reloadPlayerSource("ended", true);
                    // ignore repeated ENDED callbacks within 350 ms
                    long now = SystemClock.uptimeMillis();
                    // Example: ENDED at uptime 10000 ms stores 10000; a second at 10200 ms falls
                    // within 350 ms and skips the end action; one at 10400 ms runs it.
                    // lastEndedAtMs changes only when the action runs.
                    if (now - host.lastEndedAtMs >= 350L) {
                        host.lastEndedAtMs = now;
                        String endAction = PlaybackHelper.getEndAction(host);
                        // loop_one replays through the helper with this engine, exit finishes the
                        // activity, the four list and recommend actions go on to auto-next
                        // handling, and any other value stops here.
                        switch (endAction) {
                            case "loop_one":
                                PlaybackHelper.replayCurrent(host, engine, false, false);
                                return;
                            case "exit":
                                host.finish();
                                return;
                            case "parts_list":
                            case "page_list":
                            case "recommend":
                            case "parts_list_then_recommend":
                                break;
                            default:
                                // "none" and unknown actions
                                return;
                        }
                        EventLogger endLogger;
                        String detail;
                        // With stayOnEnded set nothing plays; the outcome is only logged, and only
                        // when a logger exists.
                        if (host.stayOnEnded) {
                            endLogger = host.eventLogger;
                            if (endLogger == null) {
                                return;
                            }
                            detail = "action=stay mode=".concat(endAction);
                        } else {
                            // Auto-next proceeds only when the UI is not blocking; otherwise the
                            // reason is recorded and auto-next deferred.
                            if (!PlaybackHelper.isUiBlocking(host)) {
                                // Without nextHintShown the ended panel is shown instead. With it,
                                // a cached nextTarget is preferred, else one is resolved now; if
                                // none resolves, playNextFallback is used.
                                if (host.nextHintShown) {
                                    AutoNextTarget target = host.nextTarget;
                                    if (target == null) {
                                        target = PlaybackHelper.resolveNextTarget(host, false);
                                    }
                                    if (target != null) {
                                        EventLogger playLogger = host.eventLogger;
                                        if (playLogger != null) {
                                            playLogger.log("autonext:ended", "action=play mode=" + endAction
                                                    + " target=" + target.getClass().getSimpleName());
                                        }
                                        PlaybackHelper.playNextTarget(host, target);
                                        return;
                                    }
                                    PlaybackHelper.playNextFallback(host, false);
                                    return;
                                }
                                PlaybackHelper.recordEndedReason(host, "ended_no_hint");
                                PlaybackHelper.showEndedPanel(host);
                                return;
                            }
                            // The ui_blocked reason is both recorded and passed to deferAutoNext,
                            // then logged with action=defer.
                            PlaybackHelper.recordEndedReason(host, "ended_ui_blocked");
                            PlaybackHelper.deferAutoNext(host, "ended_ui_blocked");
                            endLogger = host.eventLogger;
                            if (endLogger == null) {
                                return;
                            }
                            detail = "action=defer mode=" + endAction + " reason=ui_blocked";
                        }
                        // Shared log call for the stay and defer outcomes; the play path logs and
                        // returns earlier.
                        endLogger.log("autonext:ended", detail);
                    }
                }
                break;
            case 0:

                // Live mode counts rebuffers the same way, reading stats.lastState before it is
                // overwritten at the end.
                LivePlayerActivity player = (LivePlayerActivity) this.host;
                if (state == 2 && player.stats.lastState != 2 && this.engine.isReady()) player.stats.rebuffer++;
                switch (state) {
                    case 2:
                        // BUFFERING starts the buffer watch with false; READY, ENDED and IDLE stop
                        // it; other codes leave it running or stopped as it was.
                        player.startBufferWatch(false);
                        break;
                    case 3:
                    case 4:
                        player.stopBufferWatch();
                        break;
                    case 1:
                        player.stopBufferWatch();
                        break;
                }
                player.stats.lastState = state;
                break;
        }
    }

    /**
     * Handles an engine error; each mode first checks whether the activity is being torn down, and
     * in that case only logs the error.
     */
    public final void onPlayerError(Throwable error) {
        switch (mode) {
            default: {
                PlayerActivity host = (PlayerActivity) this.host;
                PlaybackHelper.hideBufferingIndicator(host);
                // Errors are handled only while no cleanup is requested, the activity is neither
                // finishing nor destroyed, currentTitle is null and isLoadingUi is false;
                // otherwise the else branch logs them as ignored.
                if (!host.cleanupRequested && !host.isFinishing() && !host.isDestroyed() && host.currentTitle == null && !host.isLoadingUi) {
                    AppLog.error("Player", "onPlayerError", error);
                    PlaybackException playbackError = error instanceof PlaybackException ? (PlaybackException) error : null;
                    // Errors that are not PlaybackException skip all recovery and end in a long
                    // toast with their message.
                    if (playbackError != null) {
                        // look up an HTTP response code in the first 12 causes
                        Integer http = null;
                        Throwable cause = playbackError;
                        // The walk starts at the error itself, so it counts as the first of the
                        // 12; a null cause ends it early, and http stays null, logged as -1, when
                        // no response error is found.
                        for (int depth = 0; depth < 12 && cause != null; depth++) {
                            HttpDataSource.InvalidResponseCodeException responseError = cause instanceof HttpDataSource.InvalidResponseCodeException ? (HttpDataSource.InvalidResponseCodeException) cause : null;
                            Integer code = responseError != null ? responseError.responseCode : null;
                            if (code != null) {
                                http = code;
                                break;
                            }
                            cause = cause.getCause();
                        }
                        EventLogger logger = host.eventLogger;
                        if (logger != null) {
                            logger.log("player:error", "type=" + playbackError.getErrorCodeName() + " http=" + (http != null ? http.intValue() : -1));
                        }
                        int errorCode = playbackError.errorCode;

                        // URL refresh applies only while isPipMode is set and isPaused is clear.
                        // Expiry means HTTP 403, 404 or 410 from the cause chain, or, for error
                        // code 2004 without such a code, a message containing 403, 404, 410 or
                        // forbidden.
                        if (host.isPipMode && !host.isPaused) {
                            boolean expired = http != null && SetsKt.setOf(new Integer[]{403, 404, 410}).contains(http);
                            if (!expired && errorCode == 2004) {
                                Throwable errorCause = playbackError.getCause();
                                String message;
                                // The message comes from the direct cause, else the error's own
                                // message, else an empty string, which matches none of the words.
                                if (errorCause == null || (message = errorCause.getMessage()) == null) {
                                    message = playbackError.getMessage();
                                    if (message == null) {
                                        message = "";
                                    }
                                }
                                String lowerCase = message.toLowerCase(Locale.US);
                                expired = StringsKt.contains(lowerCase, "403", false) || StringsKt.contains(lowerCase, "404", false)
                                        || StringsKt.contains(lowerCase, "410", false) || StringsKt.contains(lowerCase, "forbidden", false);
                            }
                            if (expired) {
                                // Setting isPaused and clearing isPipMode before refreshing makes
                                // a second error during the refresh take the normal path instead
                                // of refreshing again.
                                host.isPaused = true;
                                host.isPipMode = false;
                                EventLogger reloadLogger = host.eventLogger;
                                if (reloadLogger != null) {
                                    reloadLogger.log("exo:resumeReload", "http=" + (http != null ? http.intValue() : -1)
                                            + " type=" + playbackError.getErrorCodeName());
                                }
                                // The toast announces the refresh; refreshPlayback then runs with
                                // true, false, false.
                                ToastUtils.showShortToast(host, "播放地址已过期，正在刷新…");
                                host.refreshPlayback(true, false, false);
                                return;
                            }
                        }
                        // Codec fallback is considered only when a stream selection exists and
                        // uses Dolby Vision video or Dolby or FLAC audio; other streams go
                        // straight to the failure toast.
                        StreamSelection listener = host.playerListener;
                        if (listener != null) {
                            AudioKind audioKind = listener.audioKind;
                            boolean dolbyVision = listener.dolbyVision;
                            if (dolbyVision || audioKind == AudioKind.DOLBY || audioKind == AudioKind.FLAC) {
                                boolean decodeFailure;
                                // A decode failure is one of the listed error codes or, failing
                                // that, an error-code name containing one of the listed fragments
                                // such as DECOD or FORMAT.
                                switch (errorCode) {
                                    case -6:
                                    case 1004:
                                    case 3001:
                                    case 3003:
                                    case 4001:
                                    case 4002:
                                    case 4003:
                                    case 4004:
                                    case 4005:
                                    case 5001:
                                    case 5002:
                                    case 5003:
                                    case 5004:
                                        decodeFailure = true;
                                        break;
                                    default: {
                                        String upperCase = playbackError.getErrorCodeName().toUpperCase(Locale.US);
                                        decodeFailure = StringsKt.contains(upperCase, "FAILED_RUNTIME_CHECK", false)
                                                || StringsKt.contains(upperCase, "DECOD", false)
                                                || StringsKt.contains(upperCase, "DECODER", false)
                                                || StringsKt.contains(upperCase, "FORMAT", false)
                                                || StringsKt.contains(upperCase, "AUDIO_TRACK", false)
                                                || StringsKt.contains(upperCase, "NOT_SUPPORTED", false)
                                                || StringsKt.contains(upperCase, "PARSING", false);
                                        break;
                                    }
                                }
                                // Non-decode errors on such streams toast and stop without any
                                // fallback.
                                if (!decodeFailure) {
                                    ToastUtils.showShortToast(host, "播放失败：" + playbackError.getErrorCodeName());
                                    return;
                                }
                                // At most three fallbacks: with decodeErrorCount at 3 or more, or
                                // no allowed downgrade, control drops to the generic failure
                                // toast.
                                if (host.decodeErrorCount < 3) {
                                    CodecFallback settings = host.playerSettings;
                                    CodecFallback fallback;
                                    // Priority is FLAC audio, then Dolby audio, then Dolby Vision;
                                    // each applies only while the current settings still allow
                                    // that feature, and the copy uses the numeric argument of that
                                    // case.
                                    if (audioKind == AudioKind.FLAC && settings.allowFlac) {
                                        fallback = CodecFallback.copyKeeping(settings, 3);
                                    } else if (audioKind == AudioKind.DOLBY && settings.allowDolbyAudio) {
                                        fallback = CodecFallback.copyKeeping(settings, 5);
                                    } else if (dolbyVision && settings.allowDolbyVision) {
                                        fallback = CodecFallback.copyKeeping(settings, 6);
                                    } else {
                                        fallback = null;
                                    }

                                    if (fallback != null) {
                                        // Example: decodeErrorCount 0 gives attempt 1, logged as
                                        // 1/3; the third fallback sets the count to 3, so a fourth
                                        // decode error is not retried.
                                        int attempt = host.decodeErrorCount + 1;
                                        String errmsg = playbackError.getErrorCodeName();
                                        AppLog.warn("Player", "fallback attempt=" + attempt + "/3 error=" + errmsg + " pickedQn=" + listener.pickedQn + " codecid=" + listener.codecId + " dv=" + dolbyVision + " audio=" + audioKind + "(" + listener.audioId + ") from=" + host.playerSettings + " to=" + fallback, null);
                                        host.decodeErrorCount = attempt;
                                        // The new settings are stored before
                                        // refreshPlayback$default runs with 4, so the reload uses
                                        // the fallback.
                                        host.playerSettings = fallback;
                                        EventLogger fallbackLogger = host.eventLogger;
                                        if (fallbackLogger != null) {
                                            fallbackLogger.log("player:fallback", "attempt=" + attempt + "/3 type=" + playbackError.getErrorCodeName() + " to=" + fallback);
                                        }

                                        ToastUtils.showShortToast(host, "杜比/无损播放失败，尝试回退到普通轨道…");
                                        PlayerActivity.refreshPlayback$default(host, 4);
                                        return;
                                    }
                                }
                            }
                        }
                        // Reached for decode errors with no fallback left and for streams without
                        // Dolby or FLAC features.
                        ToastUtils.showShortToast(host, "播放失败：" + playbackError.getErrorCodeName());
                        return;
                    }
                    String message = error.getMessage();
                    ToastUtils.showLongToast(host, "播放失败：" + (message != null ? message : "未知错误"));
                } else {
                    // Teardown branch: the reason is the error-code name, else the message, else
                    // the class simple name, and nothing is shown to the user.
                    PlaybackException playbackError = error instanceof PlaybackException ? (PlaybackException) error : null;
                    String reason;
                    if (playbackError != null) {
                        reason = playbackError.getErrorCodeName();
                    } else {
                        reason = error.getMessage();
                        if (reason == null) {
                            reason = error.getClass().getSimpleName();
                        }
                    }

                    EventLogger logger = host.eventLogger;
                    if (logger != null) {
                        logger.log("player:error:ignored", "type=" + reason + " teardown=1");
                    }

                    // The log reports each skip condition as 1 or 0 under its own label, so the
                    // cause of the skip can be read back.
                    String releaseOnStop = host.currentTitle;
                    AppLog.info("Player", "ignorePlayerError teardown=1 finishing=" + (host.isFinishing() ? 1 : 0)
                            + " destroyed=" + (host.isDestroyed() ? 1 : 0)
                            + " exitCleanup=" + (host.cleanupRequested ? 1 : 0)
                            + " releaseOnStop=" + (releaseOnStop == null ? "" : releaseOnStop)
                            + " resumeAfterRelease=" + (host.isLoadingUi ? 1 : 0) + " type=" + reason);
                }
                return;
            }
            case 0: {
                // Live errors are handled in order: catching up to the live edge, switching to
                // another line, then a toast.
                LivePlayerActivity activity = (LivePlayerActivity) this.host;
                // Recovery runs only while no exit is requested and the activity is alive;
                // otherwise the else branch logs and stops the buffer watch.
                if (!activity.exitRequested && !activity.isFinishing() && !activity.isDestroyed()) {
                    AppLog.error("LivePlayer", "onPlayerError", error);
                    boolean isPlaybackError = error instanceof PlaybackException;
                    PlaybackException playbackError = isPlaybackError ? (PlaybackException) error : null;
                    recover:
                    {
                        // behind the live window: seek to the live edge first, then reload the current line
                        if (playbackError != null && playbackError.errorCode == 1002 && !activity.isFinishing() && !activity.isDestroyed() && !activity.switchingLine) {
                            MediaPlayer current = activity.player;
                            ExoMediaPlayer exo = current instanceof ExoMediaPlayer ? (ExoMediaPlayer) current : null;
                            if (exo != null) {
                                long now = SystemClock.elapsedRealtime();
                                long windowStart = activity.recoverWindowStartMs;
                                // Attempts are counted per 15 s window: with no window yet, or one
                                // older than 15 s, a new window starts with count 0.
                                if (windowStart <= 0L || now - windowStart > 15000L) {
                                    activity.recoverWindowStartMs = now;
                                    activity.recoverCount = 0;
                                }
                                // Attempts are at least 1.2 s apart and at most two per window.
                                // Example: errors at 0 s, 2 s and 4 s give recover #1 and #2, and
                                // the third goes on to failover.
                                if (now - activity.lastRecoverAtMs >= 1200L) {
                                    int count = activity.recoverCount;
                                    if (count < 2) {
                                        int attempt = count + 1;
                                        activity.recoverCount = attempt;
                                        activity.lastRecoverAtMs = now;
                                        AppLog.warn("LivePlayer", "behindLiveWindow recover #" + attempt, null);
                                        ExoPlayer exoPlayer = exo.exoPlayer;
                                        reload:
                                        {
                                            Throwable failure;
                                            // The first attempt only seeks; the second reloads the
                                            // line's URL.
                                            if (attempt <= 1) {
                                                try {
                                                    // The long constant is media3's C.TIME_UNSET, which
                                                    // seeks to the default position of the current
                                                    // window.
                                                    exoPlayer.seekTo(exoPlayer.getCurrentMediaItemIndex(), -9223372036854775807L);
                                                    break reload;
                                                } catch (Throwable e) {
                                                    failure = e;
                                                }
                                            } else {
                                                // lineOrder is used as 1-based; the index is floored
                                                // at 0 before the lookup.
                                                int index = activity.config.lineOrder - 1;
                                                if (index < 0) {
                                                    index = 0;
                                                }
                                                LivePlayUrl liveUrl = activity.liveUrl;
                                                List<LivePlayLine> lines;
                                                LivePlayLine line;
                                                String url;
                                                // If the list, the entry or its URL is missing, the
                                                // URL comes from the current media item instead; an
                                                // empty timeline leaves it null.
                                                if (liveUrl == null || (lines = liveUrl.lines) == null
                                                        || (line = (LivePlayLine) o3.j.I(index, lines)) == null
                                                        || (url = line.url) == null) {
                                                    Timeline timeline = exoPlayer.getCurrentTimeline();
                                                    MediaItem mediaItem;
                                                    if (timeline.isEmpty()) {
                                                        mediaItem = null;
                                                    } else {
                                                        mediaItem = timeline.getWindow(exoPlayer.getCurrentMediaItemIndex(), new Timeline.Window(), 0L).mediaItem;
                                                    }
                                                    url = null;
                                                    if (mediaItem != null) {
                                                        MediaItem.LocalConfiguration configuration = mediaItem.localConfiguration;
                                                        if (configuration != null) {
                                                            Uri uri = configuration.uri;
                                                            if (uri != null) {
                                                                url = uri.toString();
                                                            }
                                                        }
                                                    }
                                                }
                                                // A null or blank URL abandons this recovery and
                                                // falls through to line failover without preparing.
                                                if (url == null || StringsKt.isBlank(url)) {
                                                    break recover;
                                                }
                                                try {
                                                    // stop is tried before the new source is set; its
                                                    // failure goes to C3.j.i and the reload continues.
                                                    exoPlayer.stop();
                                                } catch (Throwable e) {
                                                    C3.j.i(e);
                                                }
                                                try {
                                                    // The URL is wrapped in a fresh LiveSource so the
                                                    // stream loads again from scratch.
                                                    exo.setMediaSource(new LiveSource(url));
                                                    break reload;
                                                } catch (Throwable e) {
                                                    failure = e;
                                                }
                                            }
                                            // Reached only when the seek or the source swap threw;
                                            // preparation below still runs.
                                            C3.j.i(failure);
                                        }
                                        // prepare and play run after either attempt, then the
                                        // buffer watch starts with true and the handler returns.
                                        exoPlayer.prepare();
                                        exoPlayer.setPlayWhenReady(true);
                                        activity.startBufferWatch(true);
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    // Line failover needs a live URL with more than one line and no switch already
                    // in progress.
                    if (!activity.isFinishing() && !activity.isDestroyed() && !activity.switchingLine) {
                        LivePlayUrl liveUrl = activity.liveUrl;
                        if (liveUrl != null) {
                            List<LivePlayLine> lines = liveUrl.lines;
                            if (lines.size() > 1) {
                                int currentIndex = G3.d_2.f(activity.config.lineOrder - 1, 0, CollectionsKt.getLastIndex(lines));
                                // lines before the first URL containing '?' are primary lines, the rest backups
                                Iterator iterator = lines.iterator();
                                // firstBackup ends as the index of the first trimmed URL
                                // containing '?', or -1 when none does. Example: URLs a, b, c?x
                                // give 2; a, b give -1 and every line counts as primary.
                                int firstBackup = 0;
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        firstBackup = -1;
                                        break;
                                    }
                                    if (StringsKt.contains(StringsKt.trim(((LivePlayLine) iterator.next()).url).toString(), '?', false)) {
                                        break;
                                    }
                                    firstBackup++;
                                }
                                int primaryCount;
                                if (firstBackup < 0) {
                                    primaryCount = lines.size();
                                } else {
                                    primaryCount = G3.d_2.f(firstBackup, 0, lines.size());
                                }
                                // backupCount is what remains after primaryCount, floored at 0.
                                // Example: five lines with primaryCount 3 give 2 backups.
                                int backupCount = lines.size() - primaryCount;
                                if (backupCount < 0) {
                                    backupCount = 0;
                                }
                                boolean hasPrimary = primaryCount > 0;
                                boolean hasBackup = backupCount > 0;
                                failover:
                                {
                                    // Playback errors qualify only with codes 1002, 2004, 2001 or
                                    // 2002; other errors qualify only when both groups exist and
                                    // the current line is a primary.
                                    if (isPlaybackError) {
                                        int code = playbackError.errorCode;
                                        if (code != 1002 && code != 2004 && code != 2001 && code != 2002) {
                                            break failover;
                                        }
                                    } else if (!hasBackup || !hasPrimary || currentIndex >= primaryCount) {
                                        break failover;
                                    }
                                    long now = SystemClock.elapsedRealtime();
                                    long windowStart = activity.failoverWindowStartMs;
                                    // Failovers use their own 12 s window and count, reset like
                                    // the recovery window, and are spaced at least 1.2 s apart.
                                    if (windowStart <= 0L || now - windowStart > 12000L) {
                                        activity.failoverWindowStartMs = now;
                                        activity.failoverCount = 0;
                                    }
                                    if (now - activity.lastFailoverAtMs >= 1200L) {
                                        // The cap comes from G3.d_2.f over the line count minus 1
                                        // with bounds 1 and 6; once failoverCount reaches it, the
                                        // error falls through to the toast.
                                        int maxAttempts = G3.d_2.f(lines.size() - 1, 1, 6);
                                        if (activity.failoverCount < maxAttempts) {
                                            boolean onBackup = currentIndex >= primaryCount;
                                            int streak = activity.config.originFailCount;
                                            // jumpToBackup holds when the current line is already
                                            // a backup, no primary exists, or the stored fail
                                            // streak is at least 5 with backups present.
                                            boolean jumpToBackup = onBackup || !hasPrimary || (streak >= 5 && hasBackup);
                                            int target;
                                            // With one primary the target is the first backup, or
                                            // nothing without backups. Otherwise the next primary
                                            // is the target, unless backups exist and the next
                                            // index is past the primaries or the streak plus 1
                                            // reaches 5, giving the first backup; without backups
                                            // an index past the last primary wraps to 0. Example:
                                            // three primaries plus backups, current 0, streak 1:
                                            // target 1; current 2: target 3.
                                            if (!jumpToBackup) {
                                                if (primaryCount <= 1) {
                                                    if (!hasBackup) {
                                                        break failover;
                                                    }
                                                    target = primaryCount;
                                                } else {
                                                    target = currentIndex + 1;
                                                    if (!hasBackup || streak + 1 < 5 && target < primaryCount) {
                                                        if (target < 0 || target >= primaryCount) {
                                                            target = 0;
                                                        }
                                                    } else {
                                                        target = primaryCount;
                                                    }
                                                }
                                            } else {
                                                // From a primary the target is the first backup;
                                                // from a backup it is the next backup, wrapping to
                                                // the first, and a single backup gives up. Example:
                                                // primaryCount 2, five lines, current 4: target
                                                // wraps to 2.
                                                if (!hasBackup) {
                                                    break failover;
                                                }
                                                if (currentIndex >= primaryCount) {
                                                    if (backupCount <= 1) {
                                                        break failover;
                                                    }
                                                    target = currentIndex + 1;
                                                    if (target >= lines.size()) {
                                                        target = primaryCount;
                                                    }
                                                } else {
                                                    target = primaryCount;
                                                }
                                            }
                                            // A target equal to the current line means no switch;
                                            // the error then falls through to the toast.
                                            if (target != currentIndex) {
                                                // Log and toast name lines by their order field, not
                                                // by list index.
                                                int fromLine = lines.get(currentIndex).order;
                                                int toLine = lines.get(target).order;
                                                String type = isPlaybackError ? playbackError.getErrorCodeName() : error.getClass().getSimpleName();
                                                AppLog.warn("LivePlayer", "autoFailover error=" + type + " line=" + fromLine + " -> " + toLine, null);
                                                activity.failoverCount++;
                                                activity.lastFailoverAtMs = now;
                                                // switchingLine is set before the old load job is
                                                // cancelled and the player stopped, so errors
                                                // arriving meanwhile skip both recovery and
                                                // failover.
                                                activity.switchingLine = true;
                                                kotlinx.coroutines.Job loadJob = activity.loadJob;
                                                if (loadJob != null) {
                                                    loadJob.cancel(null);
                                                }
                                                try {
                                                    MediaPlayer mediaPlayer = activity.player;
                                                    if (mediaPlayer != null) {
                                                        mediaPlayer.stop();
                                                    }
                                                } catch (Throwable e) {
                                                    C3.j.i(e);
                                                }
                                                PlayerConfig lineState = activity.config;
                                                PlayerConfig nextState;
                                                // Both copies receive target + 1 as the new line
                                                // position. Without a jump the streak is carried on:
                                                // 5 when the target is a backup, else the old streak
                                                // plus 1, floored at 0; a jump passes 0.
                                                if (!jumpToBackup) {
                                                    int nextStreak = lineState.originFailCount + 1;
                                                    nextState = PlayerConfig.copy$default(lineState, null, 0, target + 1,
                                                            target >= primaryCount && hasBackup ? 5 : nextStreak < 0 ? 0 : nextStreak,
                                                            false, null, false, 115);
                                                } else {
                                                    nextState = PlayerConfig.copy$default(lineState, null, 0, target + 1, 0, false, null, false, 123);
                                                }
                                                // The new config is stored before updateLineUi and
                                                // before LiveLoadTask launches, so both see the
                                                // target line.
                                                activity.config = nextState;
                                                activity.updateLineUi();
                                                ToastUtils.showShortToast(activity, "线路 " + fromLine + " 失败，尝试线路 " + toLine);
                                                // The new load job replaces the cancelled one, and
                                                // the buffer watch starts with true to follow the
                                                // switch.
                                                activity.loadJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                                        new LiveLoadTask(activity, null));
                                                activity.startBufferWatch(true);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached when neither recovery nor failover acted: the buffer watch stops and
                    // the toast shows the error-code name, or the message, or a fallback text when
                    // the message is null.
                    activity.stopBufferWatch();
                    if (playbackError != null) {
                        ToastUtils.showShortToast(activity, "播放失败：" + playbackError.getErrorCodeName());
                    } else {
                        String toastErr = error.getMessage();
                        ToastUtils.showLongToast(activity, "播放失败：" + (toastErr != null ? toastErr : "未知错误"));
                    }
                } else {
                    // Teardown: the reason comes from the error-code name, the message or the
                    // class name and is only logged; the buffer watch is still stopped.
                    PlaybackException playbackError = error instanceof PlaybackException ? (PlaybackException) error : null;
                    String reason;
                    if (playbackError != null) {
                        reason = playbackError.getErrorCodeName();
                    } else {
                        String message = error.getMessage();
                        reason = message == null ? error.getClass().getSimpleName() : message;
                    }

                    AppLog.info("LivePlayer", "ignorePlayerError teardown=1 finishing=" + (activity.isFinishing() ? 1 : 0)
                            + " destroyed=" + (activity.isDestroyed() ? 1 : 0)
                            + " exitRequested=" + (activity.exitRequested ? 1 : 0) + " type=" + reason);
                    activity.stopBufferWatch();
                }
                return;
            }
        }

    }

}
