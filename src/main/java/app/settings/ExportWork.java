/*
 * Resolves the exports folder first, then writes the payload into it. Kind 0 writes the config's
 * JSON text as UTF-8 under its own file name. Any other kind treats the payload as logs:
 * LogsExporter picks the target name, and LogsContentWriter streams the content into the file. The
 * result carries the file or folder, the name written and, for logs, the count the writer returns.
 * Every failure surfaces as an IllegalStateException.
 */
package app.settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import app.export.FileSaveResult;
import app.logs.CacheFolder;
import app.logs.LogsContentWriter;
import app.logs.LogsExporter;
import app.logs.LogsTarget;
import app.playback.settings.PreparedExport;
import blbl.cat3399.feature.settings.SettingsActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

/**
 * Suspend block of an export saved on this device when no "save as" picker opens (the folder
 * "exports" of the app's external files, else of its files): kind 0 a config (PreparedExport,
 * giving a FileSaveResult), kind 1 the logs (PreparedLogsExport, giving a CacheFolder).
 */
public final class ExportWork extends SuspendLambda implements Function1<Object, Object> {
    public final SettingsRenderer host;
    public final Object payload;
    public final int kind;

    public ExportWork(SettingsRenderer host, Object payload, Continuation continuation, int kind) {
        super(1, continuation);
        this.host = host;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object continuation) {
        // Each call builds a fresh instance bound to the given continuation and starts it with
        // Unit as the resumed value.
        return new ExportWork(host, payload, (Continuation) continuation, kind).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        SettingsActivity activity = host.activity;
        // getExternalFilesDir returns null when external storage is unavailable, and the app's
        // internal files folder is used instead.
        File base = activity.getExternalFilesDir(null);
        File dir = new File(base != null ? base : activity.getFilesDir(), "exports");
        // An existing folder is reused; if a missing folder cannot be created, the export aborts
        // before any file is opened.
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IllegalStateException("无法创建目录：" + dir);
        try {
            if (kind == 0) {
                PreparedExport export = (PreparedExport) payload;
                File file = new File(dir, export.fileName);
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(export.jsonText.getBytes(StandardCharsets.UTF_8));
                }
                return new FileSaveResult(file, export.fileName);
            }
            PreparedLogsExport logs = (PreparedLogsExport) payload;
            LogsTarget target = LogsExporter.prepare(activity, logs.nowMs, logs.fileName);
            int count;
            try (OutputStream out = new FileOutputStream(new File(dir, target.fileName))) {
                count = ((Number) new LogsContentWriter(logs.extras, target, 0).invoke(out)).intValue();
            }
            return new CacheFolder(dir, target.fileName, count);
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
