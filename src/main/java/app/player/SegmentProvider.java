package app.player;

import android.net.Uri;

import java.util.List;

/**
 * The URLs one stream can be fetched from (the base URL, then the backups), shared by every data
 * source of that stream: each open goes to the current URL, and a failed open moves all later
 * opens on to the next one, round the list.
 */
public final class SegmentProvider {
    public final StreamKind kind;
    public final List<Uri> uris;
    private volatile int index;

    public SegmentProvider(StreamKind kind, List<Uri> uris) {
        this.kind = kind;
        this.uris = uris;
    }

    public Uri current() {
        return uris.get(index);
    }

    /** After an open of {@code failed} failed: moves on to the next URL unless another source already did. */
    public synchronized void fail(Uri failed) {
        if (failed.equals(uris.get(index))) {
            index = (index + 1) % uris.size();
        }
    }
}
