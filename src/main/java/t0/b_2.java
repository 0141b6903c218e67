package t0;

import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import java.io.IOException;

/**
 * media3 {@code androidx.media3.exoplayer.analytics.AnalyticsListener} under its short name, with
 * the arguments its implementations never read left out: a = video size changed, b = player
 * error, d = dropped video frames, e = load error, f = video input format changed, h = video
 * decoder initialized, i = video frame processing offset (frame count), k = events, l = rendered
 * first frame, m = bandwidth estimate (load time, bytes). c, g and j, whose real counterpart the
 * tree does not show, are plain no-ops.
 */
public interface b_2 extends AnalyticsListener {
    default void a(VideoSize videoSize) {
    }

    default void b(PlaybackException error) {
    }

    default void c(int value) {
    }

    default void d(EventTime eventTime, int droppedFrames) {
    }

    default void e(MediaLoadData mediaLoadData) {
    }

    default void f(EventTime eventTime, Format format) {
    }

    default void g(DecoderCounters counters) {
    }

    default void h(EventTime eventTime, String decoderName) {
    }

    default void i(EventTime eventTime, int frameCount) {
    }

    default void j(EventTime eventTime, MediaLoadData mediaLoadData) {
    }

    default void k(Player player, Events events) {
    }

    default void l(EventTime eventTime, Object output) {
    }

    default void m(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded) {
    }

    @Override
    default void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
        a(videoSize);
    }

    @Override
    default void onPlayerError(EventTime eventTime, PlaybackException error) {
        b(error);
    }

    @Override
    default void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
        d(eventTime, droppedFrames);
    }

    @Override
    default void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        e(mediaLoadData);
    }

    @Override
    default void onVideoInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        f(eventTime, format);
    }

    @Override
    default void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        h(eventTime, decoderName);
    }

    @Override
    default void onVideoFrameProcessingOffset(EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {
        i(eventTime, frameCount);
    }

    @Override
    default void onEvents(Player player, Events events) {
        k(player, events);
    }

    @Override
    default void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {
        l(eventTime, output);
    }

    @Override
    default void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        m(eventTime, totalLoadTimeMs, totalBytesLoaded);
    }
}
