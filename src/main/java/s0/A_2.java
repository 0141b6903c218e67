package s0;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.SimpleExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * media3's ExoPlayer implementation ({@code androidx.media3.exoplayer.ExoPlayer}, built by the
 * public {@link SimpleExoPlayer}) under its short name, with the short names of the members the
 * tree calls. l is both addAnalyticsListener and the player's listener set (l.a = addListener);
 * a is the scratch Timeline.Window of BasePlayer.
 */
@SuppressWarnings("deprecation")
public class A_2 extends SimpleExoPlayer {
    public final Listeners l = new Listeners();
    public final Timeline.Window a = window;

    public A_2(n_2 builder) {
        super(toBuilder(builder));
        setVideoChangeFrameRateStrategy(builder.m);
    }

    private static SimpleExoPlayer.Builder toBuilder(n_2 builder) {
        SimpleExoPlayer.Builder real = new SimpleExoPlayer.Builder(builder.context, builder.renderersFactory);
        if (builder.f_2 != null) {
            real.setLoadControl((LoadControl) builder.f_2.get());
        }
        return real;
    }

    /** The player's listener set: a = add. */
    public final class Listeners {
        public void a(Player.Listener listener) {
            addListener(listener);
        }
    }

    public final void l(AnalyticsListener listener) {
        addAnalyticsListener(listener);
    }

    public final PlaybackParameters D() {
        return getPlaybackParameters();
    }

    public final void S(PlaybackParameters parameters) {
        setPlaybackParameters(parameters);
    }

    public final void L() {
        prepare();
    }

    public final void R(boolean playWhenReady) {
        setPlayWhenReady(playWhenReady);
    }

    public final void T(int repeatMode) {
        setRepeatMode(repeatMode);
    }

    public final void W() {
        stop();
    }

    public final boolean g() {
        return isPlaying();
    }

    public final boolean C() {
        return getPlayWhenReady();
    }

    public final int E() {
        return getPlaybackState();
    }

    public final long p() {
        return getBufferedPosition();
    }

    public final long w() {
        return getCurrentPosition();
    }

    public final long B() {
        return getDuration();
    }

    public final int u() {
        return getCurrentMediaItemIndex();
    }

    public final Timeline y() {
        return getCurrentTimeline();
    }

    /** seekTo(mediaItemIndex, positionMs); the flag (repeating the current item) is not used. */
    public final void h(int mediaItemIndex, long positionMs, boolean isRepeatingCurrentItem) {
        seekTo(mediaItemIndex, positionMs);
    }

    public final void P(MediaSource mediaSource) {
        setMediaSource(mediaSource);
    }
}
