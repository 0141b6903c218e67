package danmaku;

/** A span of video time in milliseconds, start inclusive, end exclusive. */
public final class TimeRange {
    public final long startMs;
    public final long endMs;

    public TimeRange(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }

    public boolean contains(long timeMs) {
        return timeMs >= startMs && timeMs < endMs;
    }

    @Override
    public String toString() {
        return "TimeRange(" + startMs + ", " + endMs + ")";
    }
}
