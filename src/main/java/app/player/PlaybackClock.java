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
}
