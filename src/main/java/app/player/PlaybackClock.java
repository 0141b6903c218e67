package app.player;

public final class PlaybackClock {

    /**
     * Both volatile fields may be read across threads. startTime and elapsedTime are not volatile,
     * so keep them on one thread.
     */
    public volatile Long pendingTime;
    public volatile long lastTime;
    public long startTime;
    public long elapsedTime;

    /** Throughput window (PlayerCallbackLambda kind 1): its start, the bytes in it, and the last rate in bytes/s. */
    public volatile long lastUpdate;
    public volatile long lastPosition;
    public volatile Long cid;
}
