package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for ijkplayer's IjkMediaPlayer, the native ijkplayer engine with its native library
 * (libijkffmpeg/libijksdl/libijkplayer), which no registry serves. Decoding and rendering are the
 * device's part and are not done here: no frame is drawn, and of the data source only the WAV header
 * is read (through a DASH manifest, its first stream), which gives the media's length. What the
 * app's code relies on is kept: the data source and its headers, the options, the listeners, the
 * state (idle, initialized, preparing, prepared, started, paused, stopped, released), the speed and
 * the playback position, which advances with the clock while started and stops at the end, where
 * completion is reported. Prepared, seek-complete and completion are reported through the
 * listeners on the creating thread's looper, as the engine does.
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
    private long durationMs;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    /** The end: the position stays there and playing stops. */
    private final Runnable completion = () -> {
        if (state != STATE_STARTED) {
            return;
        }
        basePositionMs = durationMs;
        state = STATE_PAUSED;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    };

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
        String source = dataSource;
        Map<String, String> sent = new HashMap<>(headers);
        Thread reader = new Thread(() -> {
            long length = readLengthMs(source, sent);
            handler.post(() -> {
                if (state != STATE_PREPARING || !source.equals(dataSource)) {
                    return;
                }
                durationMs = length;
                state = STATE_PREPARED;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(this);
                }
            });
        }, "ijk-prepare");
        reader.setDaemon(true);
        reader.start();
    }

    /** The length in ms of the WAV at url (of a DASH manifest, its first stream's); 0 when not known. */
    static long readLengthMs(String url, Map<String, String> headers) {
        try {
            byte[] head = read(url, headers, url.endsWith(".mpd") ? null : "bytes=0-43");
            if (url.endsWith(".mpd")) {
                Matcher base = Pattern.compile("<BaseURL>(.*?)</BaseURL>").matcher(new String(head, StandardCharsets.UTF_8));
                return base.find() ? readLengthMs(base.group(1), headers) : 0L;
            }
            ByteBuffer wav = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
            if (head.length < 44 || !new String(head, 0, 4, StandardCharsets.US_ASCII).equals("RIFF") || wav.getInt(28) <= 0) {
                return 0L;
            }
            // canonical header: byte rate at 28, data size at 40
            return (wav.getInt(40) & 0xffffffffL) * 1000L / wav.getInt(28);
        } catch (Exception e) {
            return 0L;
        }
    }

    private static byte[] read(String url, Map<String, String> headers, String range) throws java.io.IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        try {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                c.setRequestProperty(h.getKey(), h.getValue());
            }
            if (range != null) {
                c.setRequestProperty("Range", range);
            }
            try (InputStream in = c.getInputStream()) {
                return in.readNBytes(range != null ? 44 : 64 * 1024);
            }
        } finally {
            c.disconnect();
        }
    }

    /** While started with a known length, the end comes after the rest of it at the current speed. */
    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (state == STATE_STARTED && durationMs > 0) {
            handler.postDelayed(completion, (long) (Math.max(0L, durationMs - getCurrentPosition()) / speed));
        }
    }

    @Override
    public void start() {
        if (state == STATE_PREPARED || state == STATE_PAUSED) {
            startedAtMs = SystemClock.elapsedRealtime();
            state = STATE_STARTED;
            scheduleCompletion();
        }
    }

    @Override
    public void pause() {
        if (state == STATE_STARTED) {
            basePositionMs = getCurrentPosition();
            state = STATE_PAUSED;
            handler.removeCallbacks(completion);
        }
    }

    @Override
    public void stop() {
        if (state >= STATE_PREPARING && state <= STATE_PAUSED) {
            basePositionMs = getCurrentPosition();
            state = STATE_STOPPED;
            handler.removeCallbacks(completion);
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
        durationMs = 0L;
    }

    /** A seek made before the media is prepared is kept and takes effect when it starts. */
    @Override
    public void seekTo(long positionMs) {
        if (state < STATE_INITIALIZED || state > STATE_PAUSED) {
            return;
        }
        basePositionMs = durationMs > 0 ? Math.min(Math.max(0L, positionMs), durationMs) : Math.max(0L, positionMs);
        startedAtMs = SystemClock.elapsedRealtime();
        scheduleCompletion();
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
        long position = basePositionMs + (long) ((SystemClock.elapsedRealtime() - startedAtMs) * speed);
        return durationMs > 0 ? Math.min(position, durationMs) : position;
    }

    /** The media's length from its WAV header (0 = unknown, before prepared or of a source with none). */
    @Override
    public long getDuration() {
        return durationMs;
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
        scheduleCompletion();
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
