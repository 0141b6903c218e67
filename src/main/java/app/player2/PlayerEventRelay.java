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
import l0.Q_2;

/** Forwards the events of the underlying player to the registered callbacks. */
public final class PlayerEventRelay implements Q_2 {
    /**
     * Callbacks are read from the player's set at each event, so callbacks added after
     * construction are reached too.
     */
    public final ExoMediaPlayer player;

    public PlayerEventRelay(ExoMediaPlayer player) {
        this.player = player;
    }

    /**
     * The final empty overrides drop their events; only J, L, a, b and w forward anything.
     */
    @Override
    public final void A(boolean flag) {
    }

    @Override
    public final void B(int first, int second) {
    }

    @Override
    public final void C(MediaMetadata metadata) {
    }

    @Override
    public final void D(PlaybackParameters parameters) {
    }

    @Override
    public final void F(Tracks value) {
    }

    @Override
    public void J(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
        // Iterating the copy-on-write set walks a snapshot, so a callback may add listeners during
        // dispatch without breaking the loop.
        for (PlayerCallback entry : (CopyOnWriteArraySet<PlayerCallback>) this.player.listeners) {
            // Only newPosition.f is passed on; reason and oldPosition are not used.
            entry.onSeekProgress(newPosition.positionMs);
        }
    }

    @Override
    public final void K(TrackSelectionParameters value) {
    }

    @Override
    public void L(boolean playing) {
        for (PlayerCallback entry : (CopyOnWriteArraySet<PlayerCallback>) this.player.listeners) {
            entry.onPlayingChanged(playing);
        }
    }

    @Override
    public void a(VideoSize videoSize) {
        C3.j.g(videoSize, "videoSize");
        for (PlayerCallback entry : (CopyOnWriteArraySet<PlayerCallback>) this.player.listeners) {
            entry.onVideoSizeChanged(videoSize.width, videoSize.height);
        }
    }

    @Override
    public void b(PlaybackException error) {
        // Errors reach callbacks only through b; e also receives the error but forwards nothing.
        C3.j.g(error, "error");
        for (PlayerCallback entry : (CopyOnWriteArraySet<PlayerCallback>) this.player.listeners) {
            entry.onPlayerError(error);
        }
    }

    @Override
    public final void c(int value) {
    }

    @Override
    public final void e(PlaybackException error) {
    }

    @Override
    public final void g(int value) {
    }

    @Override
    public final void i(int value) {
    }

    @Override
    public final void j(Player.Commands value) {
    }

    @Override
    public final void k(Player.Events value) {
    }

    @Override
    public final void l(boolean flag) {
    }

    @Override
    public final void m() {
    }

    @Override
    public final void n(boolean flag) {
    }

    @Override
    public final void o(List list) {
    }

    @Override
    public final void p(Metadata value) {
    }

    @Override
    public final void q(int value, boolean flag) {
    }

    @Override
    public final void r(int value, boolean flag) {
    }

    @Override
    public final void s(MediaItem mediaItem, int value) {
    }

    @Override
    public void w(int state) {
        for (PlayerCallback entry : (CopyOnWriteArraySet<PlayerCallback>) this.player.listeners) {
            // The state int is passed through unchanged.
            entry.onPlaybackState(state);
        }
    }

    @Override
    public final void x(CueGroup value) {
    }
}
