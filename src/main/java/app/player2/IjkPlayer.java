/*
 * Adapts IjkMediaPlayer to the app's MediaPlayer interface. setMediaSource turns a request into
 * one URL and resets the engine to idle. prepare starts asynchronous preparation, and the prepared
 * listener marks the player ready and starts it if play was asked for earlier. State changes and
 * play/pause changes go to every registered PlayerCallback; the engine's other events go to an
 * IjkPlayerListener. Expected order is setMediaSource, then prepare; play before readiness only
 * records the request.
 */
package app.player2;

import android.content.Context;
import android.view.Surface;

import app.live.ui.PlayerCallback;
import app.player.DashSource;
import app.player.ListSource;
import app.player.Playable;
import app.player.PlayerConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The MediaPlayer over the ijkplayer engine (its native library is installed by NativeLibFiles and
 * loaded through TaskDispatcher). States are media3's (1 idle, 2 buffering, 3 ready, 4 ended).
 * A DASH pair is played through a DashProxyServer manifest; URLs go with the CDN headers of
 * {@link HttpHeaders}.
 */
public final class IjkPlayer implements MediaPlayer {
    public final Context context;
    public final HttpHeaders headers;
    public final IjkMediaPlayer player;
    /**
     * Copy-on-write: each notification loop walks a snapshot, so adding listeners or clearing the
     * set during a loop does not disturb it.
     */
    public final CopyOnWriteArraySet callbacks = new CopyOnWriteArraySet();
    public final VideoSizeInfo videoSize = new VideoSizeInfo(false);
    public volatile boolean completed;
    /**
     * Set only by the prepared listener and cleared by stop, reset and setMediaSource; play starts
     * the engine only while it is true.
     */
    public volatile boolean ready;
    public volatile int state = 1;
    public boolean playWhenReady;
    public int repeatMode;
    public float speed = 1.0f;
    /**
     * Created on the first DASH request and reused afterwards; each request registers a newly
     * numbered manifest in it.
     */
    public DashProxyServer proxy;

    public IjkPlayer(Context context, HttpHeaders headers) {
        this.context = context.getApplicationContext();
        this.headers = headers;
        // This only computes the per-ABI install path; nothing here checks that the file exists.
        String libraryPath = NativeLibFiles.targetFile(this.context, "ijkplayer").getPath();
        this.player = new IjkMediaPlayer(new TaskDispatcher(libraryPath, 0));
        IjkPlayerListener listener = new IjkPlayerListener(this);
        player.setOnCompletionListener(listener);
        player.setOnErrorListener(listener);
        player.setOnInfoListener(listener);
        player.setOnSeekCompleteListener(listener);
        player.setOnVideoSizeChangedListener(listener);
        // If play was called while preparing, playWhenReady is still set and playback starts here.
        player.setOnPreparedListener(mp -> {
            ready = true;
            setState(3);
            if (playWhenReady) play();
        });
    }

    public void setState(int state) {
        // Equal states are dropped, so callbacks see each transition once; for example setState(1)
        // on an already idle player notifies nothing.
        if (this.state == state) return;
        this.state = state;
        for (PlayerCallback callback : (CopyOnWriteArraySet<PlayerCallback>) callbacks) {
            callback.onPlaybackState(state);
        }
    }

    /** The end of the stream: starts over in a repeat mode, else reports that playing stopped. */
    public void notifyCompletion() {
        // Any non-zero mode repeats the whole item: completed is cleared, the position goes to 0,
        // and play restarts the engine because ready is still true.
        if (repeatMode != 0) {
            completed = false;
            seekTo(0L);
            play();
            return;
        }
        for (PlayerCallback callback : (CopyOnWriteArraySet<PlayerCallback>) callbacks) {
            callback.onPlayingChanged(false);
        }
    }

    public PlayerDebugSnapshot snapshot() {
        long position = getCurrentPosition();
        // Width or height of 0 is reported as null in the snapshot.
        int width = player.getVideoWidth();
        int height = player.getVideoHeight();
        return new PlayerDebugSnapshot(state, isPlaying(), playWhenReady, speed, getDuration(), position,
                getBufferedPosition(), width > 0 ? width : null, height > 0 ? height : null,
                player.getVideoDecoder(), player.getVideoDecodeFramesPerSecond(), player.getVideoOutputFramesPerSecond(),
                player.getBitRate(), player.getTcpSpeed(), player.getVideoCachedDuration(), player.getAudioCachedDuration());
    }

    @Override
    public PlayerKind getKind() {
        return PlayerKind.IjkPlayer;
    }

    @Override
    public VideoSizeInfo getVideoSize() {
        return videoSize;
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean value) {
        if (value) play(); else pause();
    }

    @Override
    public void setMediaSource(MediaRequest request) {
        // Only a live URL, a DASH pair, a list URL or a config URL is handled; any other request
        // leaves url null and returns before touching the engine.
        String url = null;
        if (request instanceof LiveSource) {
            url = ((LiveSource) request).url.trim();
        } else if (request instanceof VodSource) {
            VodSource vod = (VodSource) request;
            Playable playable = vod.playable;
            if (playable instanceof DashSource) {
                if (proxy == null) proxy = new DashProxyServer(headers);
                // The DASH pair becomes one loopback manifest URL, so the engine fetches both
                // streams through the proxy.
                url = proxy.manifestUrl((DashSource) playable, vod.durationMs);
            } else if (playable instanceof ListSource) {
                url = ((ListSource) playable).url;
            } else if (playable instanceof PlayerConfig) {
                url = ((PlayerConfig) playable).url;
            }
        }
        if (url == null) return;
        // reset brings the engine back to idle before the new data source; ready and completed are
        // cleared for the new item, and state goes to 1 without preparing, so prepare must follow.
        player.reset();
        completed = false;
        ready = false;
        player.setDataSource(url, headerMap());
        setState(1);
    }

    public Map<String, String> headerMap() {
        Map<String, String> map = new HashMap<>();
        map.put("Referer", headers.referer);
        // identity asks servers not to compress, so byte ranges and lengths refer to the raw
        // media.
        map.put("Accept-Encoding", "identity");
        map.put("User-Agent", headers.userAgent);
        if (headers.cookie != null) map.put("Cookie", headers.cookie);
        return map;
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        long duration = player.getDuration();
        // A non-positive engine duration is mapped to TIME_UNSET, media3's unknown value.
        return duration > 0 ? duration : androidx.media3.common.C.TIME_UNSET;
    }

    @Override
    public long getBufferedPosition() {
        // Current position plus the longer of the video and audio caches; for example 10000 ms
        // with 3000 ms video and 2500 ms audio cached gives 13000 ms.
        return getCurrentPosition() + Math.max(player.getVideoCachedDuration(), player.getAudioCachedDuration());
    }

    @Override
    public float getPlaybackSpeed() {
        return speed;
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // Kept locally so getPlaybackSpeed and snapshots report it without asking the engine.
        this.speed = speed;
        player.setSpeed(speed);
    }

    @Override
    public float getVolume() {
        return getPlaybackSpeed();
    }

    @Override
    public void setVolume(float value) {
        setPlaybackSpeed(value);
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public boolean isReady() {
        return playWhenReady;
    }

    @Override
    public void prepare() {
        // State 2 holds until the prepared listener moves it to 3.
        setState(2);
        player.prepareAsync();
    }

    @Override
    public void play() {
        playWhenReady = true;
        // Before preparation finishes only playWhenReady is recorded; the prepared listener starts
        // playback later.
        if (!ready) return;
        player.start();
        for (PlayerCallback callback : (CopyOnWriteArraySet<PlayerCallback>) callbacks) {
            callback.onPlayingChanged(true);
        }
    }

    @Override
    public void pause() {
        playWhenReady = false;
        // playWhenReady is cleared even when nothing plays, which cancels a pending start after
        // preparation; callbacks fire only if the engine was playing.
        if (!player.isPlaying()) return;
        player.pause();
        for (PlayerCallback callback : (CopyOnWriteArraySet<PlayerCallback>) callbacks) {
            callback.onPlayingChanged(false);
        }
    }

    @Override
    public void stop() {
        player.stop();
        // After stop the engine needs preparing again, so ready is cleared and state returns to 1.
        ready = false;
        setState(1);
    }

    @Override
    public void release() {
        player.release();
        // Also closes the proxy's socket and shuts down its pool, then drops every callback.
        if (proxy != null) proxy.stop();
        callbacks.clear();
    }

    @Override
    public void reset() {
        player.reset();
        ready = false;
        completed = false;
        setState(1);
    }

    @Override
    public void seekTo(long positionMs) {
        // Seeking changes neither state nor ready here; seek completion goes to IjkPlayerListener.
        player.seekTo(positionMs);
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public void setListener(PlayerCallback listener) {
        // Listeners accumulate: adding one twice keeps a single entry, and none are removed before
        // release.
        callbacks.add(listener);
    }
}
