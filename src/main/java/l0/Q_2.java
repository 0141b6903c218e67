package l0;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;

import java.util.List;

/**
 * media3 {@code androidx.media3.common.Player.Listener} under its short name. Each real callback
 * calls the short-named method; J takes the discontinuity reason first. The short names of
 * callbacks whose real counterpart the tree does not show (A, c, g, i, l, n, q, r) are plain
 * no-ops.
 */
public interface Q_2 extends Player.Listener {
    default void A(boolean value) {
    }

    default void B(int width, int height) {
    }

    default void C(MediaMetadata mediaMetadata) {
    }

    default void D(PlaybackParameters playbackParameters) {
    }

    default void F(Tracks tracks) {
    }

    default void J(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
    }

    default void K(TrackSelectionParameters parameters) {
    }

    default void L(boolean isPlaying) {
    }

    default void a(VideoSize videoSize) {
    }

    default void b(PlaybackException error) {
    }

    default void c(int value) {
    }

    default void e(PlaybackException error) {
    }

    default void g(int value) {
    }

    default void i(int value) {
    }

    default void j(Player.Commands availableCommands) {
    }

    default void k(Player.Events events) {
    }

    default void l(boolean value) {
    }

    default void m() {
    }

    default void n(boolean value) {
    }

    default void o(List cues) {
    }

    default void p(Metadata metadata) {
    }

    default void q(int value, boolean flag) {
    }

    default void r(int value, boolean flag) {
    }

    default void s(MediaItem mediaItem, int reason) {
    }

    default void w(int playbackState) {
    }

    default void x(CueGroup cueGroup) {
    }

    @Override
    default void onSurfaceSizeChanged(int width, int height) {
        B(width, height);
    }

    @Override
    default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        C(mediaMetadata);
    }

    @Override
    default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        D(playbackParameters);
    }

    @Override
    default void onTracksChanged(Tracks tracks) {
        F(tracks);
    }

    @Override
    default void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        J(reason, oldPosition, newPosition);
    }

    @Override
    default void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        K(parameters);
    }

    @Override
    default void onIsPlayingChanged(boolean isPlaying) {
        L(isPlaying);
    }

    @Override
    default void onVideoSizeChanged(VideoSize videoSize) {
        a(videoSize);
    }

    @Override
    default void onPlayerError(PlaybackException error) {
        b(error);
    }

    @Override
    default void onPlayerErrorChanged(PlaybackException error) {
        e(error);
    }

    @Override
    default void onAvailableCommandsChanged(Player.Commands availableCommands) {
        j(availableCommands);
    }

    @Override
    default void onEvents(Player player, Player.Events events) {
        k(events);
    }

    @Override
    default void onRenderedFirstFrame() {
        m();
    }

    @Override
    @SuppressWarnings("deprecation")
    default void onCues(List<Cue> cues) {
        o(cues);
    }

    @Override
    default void onMetadata(Metadata metadata) {
        p(metadata);
    }

    @Override
    default void onMediaItemTransition(MediaItem mediaItem, int reason) {
        s(mediaItem, reason);
    }

    @Override
    default void onPlaybackStateChanged(int playbackState) {
        w(playbackState);
    }

    @Override
    default void onCues(CueGroup cueGroup) {
        x(cueGroup);
    }
}
