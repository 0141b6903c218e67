package danmaku.cache;

/**
 * Playback position state that DanmakuDrawer carries across draws. The fields are volatile but are
 * updated without a lock.
 */
public final class FrameClock {
    public volatile long lastTimeNanos;
    public volatile double positionMs;
    public volatile double lastScale = 1.0;
    public volatile boolean wasScrolling;
    public volatile int lastFrameSeq;

    public static double sanitizeScale(float scale) {
        Float valid = scale;
        // Only finite, positive scales are used; anything else falls back to 1.
        if (Float.isNaN(scale) || Float.isInfinite(scale) || scale <= 0f) {
            valid = null;
        }
        
        // For example, 1.5 gives 1.5, while 0 or NaN gives 1.0.
        return valid != null ? valid : 1.0f;
    }
}
