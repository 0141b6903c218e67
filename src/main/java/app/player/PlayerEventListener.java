/*
 * Receives player analytics callbacks and copies some of their data into the activity's
 * gestureTracker stats: the format's width, height and pixel aspect ratio, the decoder name, and a
 * per-second rate from counts reported between two callbacks. It also logs an exo:firstFrame event
 * once through the activity's eventLogger. The remaining callbacks have empty bodies.
 */
package app.player;

import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.common.VideoSize;
import androidx.media3.common.Player;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Format;
import A.StringUtils;
import blbl.cat3399.feature.player.PlayerActivity;
import app.player2.MediaPlayer;

public final class PlayerEventListener implements t0.b_2 {
    public final PlayerActivity activity;
    public final MediaPlayer player;

    public PlayerEventListener(PlayerActivity activity, MediaPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public final void a(VideoSize value) {
    }

    @Override
    public final void b(PlaybackException value) {
    }

    @Override
    public final void c(int value) {
    }

    @Override
    public final void d(AnalyticsListener.EventTime eventTime, int droppedFrames) {
        // Dropped video frames (the live player counts them); the stats' bytes come from the
        // transfers (PlayerCallbackLambda kind 1).
    }

    @Override
    public final void e(MediaLoadData value) {
    }

    @Override
    public final void f(AnalyticsListener.EventTime eventTime, Format format) {
        PlaybackStats stats = this.activity.gestureTracker;
        Integer num = format.width;
        // A non-positive width is stored as null instead of the number; height and pixel ratio
        // follow the same rule.
        stats.width = num > 0 ? num : null;
        this.activity.gestureTracker.height = format.height > 0 ? Integer.valueOf(format.height) : null;
        PlaybackStats stats1 = this.activity.gestureTracker;
        Float f = format.pixelWidthHeightRatio;
        stats1.pixelWidthHeightRatio = f.floatValue() > 0.0f ? f : null;
    }

    @Override
    public final void g(DecoderCounters value) {
    }

    @Override
    public final void h(AnalyticsListener.EventTime eventTime, String decoderName) {
        this.activity.gestureTracker.decoderName = decoderName;
    }

    @Override
    public final void i(AnalyticsListener.EventTime eventTime, int count) {
        PlaybackStats stats = this.activity.gestureTracker;
        Long lastRealtime = stats.lastRealtime;
        // The new timestamp is saved before any check, so the first call only seeds lastRealtime
        // and each later call measures from its predecessor, even when that predecessor's delta
        // was rejected.
        stats.lastRealtime = eventTime.realtimeMs;
        Long l = lastRealtime;
        if (l == null) {
            return;
        }
        long deltaMs = eventTime.realtimeMs - l.longValue();
        // Deltas under 1 ms or over 60000 ms are dropped, which avoids dividing by zero or by a
        // long gap. A count of 30 over 1000 ms gives 30.0, and 15 over 500 ms also gives 30.0. A
        // zero or negative count leaves the previous fps untouched.
        if (1 <= deltaMs && deltaMs <= 60000) {
            if (count < 0) {
                count = 0;
            }
            if (count == 0) {
                return;
            }
            this.activity.gestureTracker.fps = Float.valueOf((((float) count) * 1000.0f) / ((float) deltaMs));
        }
    }

    @Override
    public final void j(AnalyticsListener.EventTime eventTime, MediaLoadData value) {
    }

    @Override
    public final void k(Player value, AnalyticsListener.Events events) {
    }

    @Override
    public final void l(AnalyticsListener.EventTime eventTime, Object output) {
        // The flag limits the log entry to one occurrence until something clears the flag; it is
        // set even when no logger exists.
        if (this.activity.isFullscreenLocked) {
            return;
        }
        this.activity.isFullscreenLocked = true;
        EventLogger logger = this.activity.eventLogger;
        if (logger != null) {
            logger.log("exo:firstFrame", StringUtils.wrap(this.player.getCurrentPosition(), "pos=", "ms"));
        }
    }

    @Override
    public final void m(AnalyticsListener.EventTime eventTime, int i, long j) {
    }
}
