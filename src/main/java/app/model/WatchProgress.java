package app.model;

/** Where the user stopped watching a season. */
public final class WatchProgress {
    public final long epId;

    public WatchProgress(long epId) {
        this.epId = epId;
    }
}
