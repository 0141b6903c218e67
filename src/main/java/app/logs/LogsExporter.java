package app.logs;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import logging.AppLog;

/** Prepares a log export: the log files of AppLog that exist now, packed into a .zip named {@code fileName}. */
public final class LogsExporter {
    private LogsExporter() {
    }

    public static LogsTarget prepare(Context context, long nowMs, String fileName) {
        List<File> files = new ArrayList<>();
        for (File file : AppLog.logFiles()) {
            if (file.isFile()) files.add(file);
        }
        AppLog.info("Settings", "export " + files.size() + " log files at " + nowMs);
        String name = fileName.endsWith(".zip") ? fileName : fileName + ".zip";
        return new LogsTarget(context.getApplicationContext(), name, files);
    }
}
