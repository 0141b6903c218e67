/*
 * Registered by ExoMediaPlayer as a Player.Listener, it passes a few Media3 events to the
 * PlayerCallback set in the owning player's listeners field and ignores the rest. Each forwarded
 * event loops over that copy-on-write set, so a callback added during dispatch does not disturb
 * the loop and is reached from the next event on.
 */
package app.player2;

import app.live.ui.PlayerCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;

/** Forwards the events of the underlying player to the registered callbacks. */
public final class PlayerEventRelay implements Player.Listener {
    public final ExoMediaPlayer player;

    public PlayerEventRelay(ExoMediaPlayer player) {
        this.player = player;
    }

    /**
     * The final empty overrides drop their events; only onPositionDiscontinuity, onIsPlayingChanged,
     * onVideoSizeChanged, onPlayerError and onPlaybackStateChanged forward anything.
     */
    @Override
    public final void onSurfaceSizeChanged(int first, int second) {
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata metadata) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters parameters) {
    }

    @Override
    public final void onTracksChanged(Tracks value) {
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        // Every discontinuity is reported as seek progress with the new position in milliseconds,
        // whatever its reason: a seek, an automatic move to the next item or a removal. The old
        // position and the reason are dropped.
        for (PlayerCallback entry : (CopyOnWriteArraySet<PlayerCallback>) this.player.listeners) {
            entry.onSeekProgress(newPosition.positionMs);
        }
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters value) {
    }

    @Override
    public void onIsPlayingChanged(boolean playing) {
        // Media3 reports isPlaying true only while ready, with playWhenReady set and nothing
        // suppressing playback, so buffering also arrives here as false.
        for (PlayerCallback entry : (CopyOnWriteArraySet<PlayerCallback>) this.player.listeners) {
            entry.onPlayingChanged(playing);
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        C3.j.g(videoSize, "videoSize");
        for (PlayerCallback entry : (CopyOnWriteArraySet<PlayerCallback>) this.player.listeners) {
            // Only width and height are passed on; the pixel ratio in VideoSize is not.
            entry.onVideoSizeChanged(videoSize.width, videoSize.height);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Errors reach callbacks only through onPlayerError; onPlayerErrorChanged also receives the
        // error but forwards nothing.
        C3.j.g(error, "error");
        for (PlayerCallback entry : (CopyOnWriteArraySet<PlayerCallback>) this.player.listeners) {
            entry.onPlayerError(error);
        }
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands value) {
    }

    @Override
    public final void onEvents(Player player, Player.Events value) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    /**
     * No cue reaches the callbacks through either onCues overload.
     */
    @Override
    public final void onCues(List list) {
    }

    @Override
    public final void onMetadata(Metadata value) {
    }

    /**
     * Item transitions are not forwarded as such; callbacks see them only as position
     * discontinuities.
     */
    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int value) {
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        for (PlayerCallback entry : (CopyOnWriteArraySet<PlayerCallback>) this.player.listeners) {
            // The values are Media3's Player state ints, passed unchanged, the same ones
            // ExoMediaPlayer.getPlaybackState returns.
            entry.onPlaybackState(state);
        }
    }

    @Override
    public final void onCues(CueGroup value) {
    }
}
