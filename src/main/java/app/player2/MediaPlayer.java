package app.player2;

import android.view.Surface;
import app.live.ui.PlayerCallback;

/**
 * Common controls shared by the player implementations.
 */
public interface MediaPlayer {

    /**
     * Each implementation reports its kind. PlayerKind.value is the stored string.
     */
    PlayerKind getKind();

    VideoSizeInfo getVideoSize();
    void setSurface(Surface surface);

    int getPlaybackState();
    boolean getPlayWhenReady();
    void setPlayWhenReady(boolean value);
    /**
     * LiveSource and VodSource both implement MediaRequest.
     */
    void setMediaSource(MediaRequest request);

    long getCurrentPosition();
    long getDuration();
    long getBufferedPosition();
    float getPlaybackSpeed();
    void setPlaybackSpeed(float speed);
    boolean isPlaying();

    void play();
    void pause();
    void stop();
    void release();
    void reset();
    /**
     * The position is in milliseconds.
     */
    void seekTo(long positionMs);
    void setRepeatMode(int repeatMode);
    void setListener(PlayerCallback listener);

    /** The playback speed under the names ExoMediaPlayer and the live player use. */
    float getVolume();
    void setVolume(float value);
    void prepare();
    /** Whether playback goes on once ready (the play-when-ready flag). */
    boolean isReady();
}
