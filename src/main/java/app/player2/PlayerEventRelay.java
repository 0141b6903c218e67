package app.player2;

import app.live.ui.PlayerCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import l0.H_2;
import l0.J_2;
import l0.M_2;
import l0.N_2;
import l0.O_2;
import l0.P_2;
import l0.Q_2;
import l0.S_2;
import l0.d0_2;
import l0.f0_2;
import l0.i0_2;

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
    public final void C(H_2 metadata) {
    }

    @Override
    public final void D(N_2 parameters) {
    }

    @Override
    public final void F(f0_2 value) {
    }

    @Override
    public void J(int reason, S_2 oldPosition, S_2 newPosition) {
        // Iterating the copy-on-write set walks a snapshot, so a callback may add listeners during
        // dispatch without breaking the loop.
        for (PlayerCallback entry : (CopyOnWriteArraySet<PlayerCallback>) this.player.listeners) {
            // Only newPosition.f is passed on; reason and oldPosition are not used.
            entry.onSeekProgress(newPosition.f);
        }
    }

    @Override
    public final void K(d0_2 value) {
    }

    @Override
    public void L(boolean playing) {
        for (PlayerCallback entry : (CopyOnWriteArraySet<PlayerCallback>) this.player.listeners) {
            entry.updatePlayIcon(playing);
        }
    }

    @Override
    public void a(i0_2 videoSize) {
        C3.j.g(videoSize, "videoSize");
        for (PlayerCallback entry : (CopyOnWriteArraySet<PlayerCallback>) this.player.listeners) {
            entry.onVideoSizeChanged(videoSize.a, videoSize.b);
        }
    }

    @Override
    public void b(M_2 error) {
        // Errors reach callbacks only through b; e also receives an M_2 but forwards nothing.
        C3.j.g(error, "error");
        for (PlayerCallback entry : (CopyOnWriteArraySet<PlayerCallback>) this.player.listeners) {
            entry.onPlayerError(error);
        }
    }

    @Override
    public final void c(int value) {
    }

    @Override
    public final void e(M_2 error) {
    }

    @Override
    public final void g(int value) {
    }

    @Override
    public final void i(int value) {
    }

    @Override
    public final void j(O_2 value) {
    }

    @Override
    public final void k(P_2 value) {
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
    public final void p(J_2 value) {
    }

    @Override
    public final void q(int value, boolean flag) {
    }

    @Override
    public final void r(int value, boolean flag) {
    }

    @Override
    public final void s(l0.E_2 mediaItem, int value) {
    }

    @Override
    public void w(int state) {
        for (PlayerCallback entry : (CopyOnWriteArraySet<PlayerCallback>) this.player.listeners) {
            // The state int is passed through unchanged.
            entry.onPlaybackState(state);
        }
    }

    @Override
    public final void x(n0.c_2 value) {
    }
}
