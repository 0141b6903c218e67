package app.logs;

import android.net.Uri;

/** A log export written to a document: its name, its Uri and how many files it holds. */
public final class ExportOutcome {
    public final String name;
    public final Uri uri;
    public final int count;

    public ExportOutcome(String name, Uri uri, int count) {
        this.name = name;
        this.uri = uri;
        this.count = count;
    }
}
