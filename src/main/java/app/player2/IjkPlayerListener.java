/*
 * Turns an ijk player's callbacks into state changes on the owning IjkPlayer and into
 * PlayerCallback notifications for each callback in owner.callbacks. Completion and error reset
 * the completed and ready flags and set a numeric state before notifying. Seek completion and some
 * info codes report the current position as seek progress, and size changes are clamped to
 * non-negative values.
 */
package app.player2;

import app.live.ui.PlayerCallback;

import java.util.concurrent.CopyOnWriteArraySet;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class IjkPlayerListener implements IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener {
    public final IjkPlayer owner;

    public IjkPlayerListener(IjkPlayer ijkPlayer) {
        this.owner = ijkPlayer;
    }

    @Override
    public final void onCompletion(IMediaPlayer iMediaPlayer) {
        IjkPlayer owner = this.owner;
        C3.j.g(owner, "this$0");

        // The flags are set before setState and notifyCompletion, so both run with the finished
        // state already in place.
        owner.completed = true;
        owner.ready = false;
        owner.setState(4);
        owner.notifyCompletion();
    }

    @Override
    public final boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        IjkPlayer owner = this.owner;
        C3.j.g(owner, "this$0");

        P3.A_2 exception = new P3.A_2(what, extra);
        owner.completed = false;
        owner.ready = false;
        owner.setState(1);
        for (PlayerCallback listener : (CopyOnWriteArraySet<PlayerCallback>) owner.callbacks) {
            listener.onPlayerError(exception);
        }
        // Returning true marks the error as handled. Under the Android MediaPlayer contract, which
        // this listener interface follows, no completion callback is then sent.
        return true;
    }

    @Override
    public final void onSeekComplete(IMediaPlayer iMediaPlayer) {
        IjkPlayer owner = this.owner;
        C3.j.g(owner, "this$0");
        for (PlayerCallback listener : (CopyOnWriteArraySet<PlayerCallback>) owner.callbacks) {
            listener.onSeekProgress(owner.getCurrentPosition());
        }
    }

    @Override
    public final void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        IjkPlayer owner = this.owner;
        C3.j.g(owner, "this$0");

        // Negative sizes become 0, and the sample aspect ratio is dropped; for example, (-1, 720,
        // 1, 1) reaches callbacks as (0, 720).
        if (width < 0) {
            width = 0;
        }
        if (height < 0) {
            height = 0;
        }
        for (PlayerCallback listener : (CopyOnWriteArraySet<PlayerCallback>) owner.callbacks) {
            listener.onVideoSizeChanged(width, height);
        }
    }

    @Override
    public final boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        IjkPlayer owner = this.owner;
        C3.j.g(owner, "this$0");

        CopyOnWriteArraySet copyOnWriteArraySet = owner.callbacks;
        // Rendering start sends onFirstFrame. 701 and 702, buffering start and end, only set state
        // 2 or 3. 10100, 10008 and 10009 report the position as seek progress, and any other code
        // does nothing; every path returns false.
        if (what != IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (what != 10100) {
                if (what == 701) {
                    owner.setState(2);
                    return false;
                }
                if (what == 702) {
                    // The state after 702 is 3.
                    owner.setState(3);
                    return false;
                }
                if (what != 10008 && what != 10009) {
                    return false;
                }
            }
            for (PlayerCallback listener : (CopyOnWriteArraySet<PlayerCallback>) copyOnWriteArraySet) {
                listener.onSeekProgress(owner.getCurrentPosition());
            }
            return false;
        }
        for (PlayerCallback listener : (CopyOnWriteArraySet<PlayerCallback>) copyOnWriteArraySet) {
            listener.onFirstFrame();
        }
        return false;
    }
}
