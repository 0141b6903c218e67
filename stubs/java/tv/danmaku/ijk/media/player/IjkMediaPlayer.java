package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ijkplayer's IjkMediaPlayer, the native ijkplayer engine with its native library
 * (libijkffmpeg/libijksdl/libijkplayer), which no registry serves. Decoding and rendering are the
 * device's part and are not done here: nothing is read from the data source, no frame is drawn and
 * the duration stays unknown (0). What the app's code relies on is kept: the data source and its
 * headers, the options, the listeners, the state (idle, initialized, preparing, prepared, started,
 * paused, stopped, released), the speed and the playback position, which advances with the clock
 * while started. Prepared and seek-complete are reported through the listeners on the creating
 * thread's looper, as the engine does.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    static final int STATE_IDLE = 0;
    static final int STATE_INITIALIZED = 1;
    static final int STATE_PREPARING = 2;
    static final int STATE_PREPARED = 3;
    static final int STATE_STARTED = 4;
    static final int STATE_PAUSED = 5;
    static final int STATE_STOPPED = 6;
    static final int STATE_RELEASED = 7;

    private final Handler handler;
    private final Map<String, Object> options = new HashMap<>();
    private final Map<String, String> headers = new HashMap<>();
    private String dataSource;
    private Surface surface;
    private int state = STATE_IDLE;
    private long basePositionMs;
    private long startedAtMs;
    private float speed = 1.0f;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    public IjkMediaPlayer() {
        this(null);
    }

    /** The loader would load the native libraries; the stand-in has none, so it is not called. */
    public IjkMediaPlayer(IjkLibLoader libLoader) {
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public Object getOption(int category, String name) {
        return options.get(category + ":" + name);
    }

    public void setDataSource(String path) {
        setDataSource(path, null);
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        if (state != STATE_IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        this.dataSource = path;
        this.headers.clear();
        if (headers != null) {
            this.headers.putAll(headers);
        }
        state = STATE_INITIALIZED;
    }

    public String getDataSource() {
        return dataSource;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public void prepareAsync() {
        if (state != STATE_INITIALIZED && state != STATE_STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = STATE_PREPARING;
        handler.post(() -> {
            if (state != STATE_PREPARING) {
                return;
            }
            state = STATE_PREPARED;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        });
    }

    @Override
    public void start() {
        if (state == STATE_PREPARED || state == STATE_PAUSED) {
            startedAtMs = SystemClock.elapsedRealtime();
            state = STATE_STARTED;
        }
    }

    @Override
    public void pause() {
        if (state == STATE_STARTED) {
            basePositionMs = getCurrentPosition();
            state = STATE_PAUSED;
        }
    }

    @Override
    public void stop() {
        if (state >= STATE_PREPARING && state <= STATE_PAUSED) {
            basePositionMs = getCurrentPosition();
            state = STATE_STOPPED;
        }
    }

    @Override
    public void release() {
        state = STATE_RELEASED;
        handler.removeCallbacksAndMessages(null);
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        surface = null;
    }

    @Override
    public void reset() {
        if (state == STATE_RELEASED) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
        dataSource = null;
        headers.clear();
        basePositionMs = 0L;
    }

    @Override
    public void seekTo(long positionMs) {
        if (state < STATE_PREPARED || state > STATE_PAUSED) {
            return;
        }
        basePositionMs = Math.max(0L, positionMs);
        startedAtMs = SystemClock.elapsedRealtime();
        handler.post(() -> {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(this);
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        if (state != STATE_STARTED) {
            return basePositionMs;
        }
        return basePositionMs + (long) ((SystemClock.elapsedRealtime() - startedAtMs) * speed);
    }

    /** Unknown (0): the stand-in reads no media. */
    @Override
    public long getDuration() {
        return 0L;
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    public boolean isReleased() {
        return state == STATE_RELEASED;
    }

    public void setSpeed(float speed) {
        if (state == STATE_STARTED) {
            basePositionMs = getCurrentPosition();
            startedAtMs = SystemClock.elapsedRealtime();
        }
        this.speed = speed;
    }

    public float getSpeed(float defaultSpeed) {
        return speed;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /** 0 until a frame is decoded, which the stand-in never does. */
    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    /** 0 = unknown decoder (none runs here). */
    public int getVideoDecoder() {
        return 0;
    }

    public float getVideoDecodeFramesPerSecond() {
        return 0f;
    }

    public float getVideoOutputFramesPerSecond() {
        return 0f;
    }

    public long getBitRate() {
        return 0L;
    }

    public long getTcpSpeed() {
        return 0L;
    }

    public long getVideoCachedDuration() {
        return 0L;
    }

    public long getAudioCachedDuration() {
        return 0L;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }
}
