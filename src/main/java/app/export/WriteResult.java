package app.export;

import android.net.Uri;

/** What app.card.Preconditions.writeToUri wrote: the document's name, its Uri and the writer's result (a file count for logs). */
public final class WriteResult {
    public final String name;
    public final Uri uri;
    public final Object count;

    public WriteResult(String name, Uri uri, Object count) {
        this.name = name;
        this.uri = uri;
        this.count = count;
    }
}
