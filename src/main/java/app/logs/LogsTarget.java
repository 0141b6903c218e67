package app.logs;

import android.content.Context;

import java.io.File;
import java.util.List;

/** A log export about to be written: the context, the archive's file name and the log files it takes. */
public final class LogsTarget {
    public final Context context;
    public final String fileName;
    public final List<File> files;

    public LogsTarget(Context context, String fileName, List<File> files) {
        this.context = context;
        this.fileName = fileName;
        this.files = files;
    }
}
