/*
 * Writes a prepared export to a user-chosen Uri as a coroutine body. invoke receives a
 * continuation, builds a fresh instance with the same host, uri, payload and variant, and runs
 * invokeSuspend on it at once with Unit. Variant 0 writes a PreparedExport and returns the raw
 * WriteResult. Any other variant first prepares a logs target, then wraps the write result into an
 * ExportOutcome. These are the same two types that ExportImportResultCallback variants 1 and 3
 * display.
 */
package app.settings;

import android.net.Uri;

import app.card.Preconditions;
import app.export.WriteResult;
import app.logs.ExportOutcome;
import app.logs.LogsContentWriter;
import app.logs.LogsExporter;
import app.logs.LogsTarget;
import app.playback.settings.PreparedExport;

import blbl.cat3399.feature.settings.SettingsActivity;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FileExportCoroutine extends SuspendLambda implements Function1<Object, Object> {
    // 0 writes a settings export, otherwise a logs export.
    public final int variant;
    /**
     * Must be a PreparedExport when variant is 0 and a PreparedLogsExport otherwise; otherwise the
     * casts in invoke and invokeSuspend throw ClassCastException.
     */
    public final Object payload;
    public final SettingsRenderer host;
    public final Uri uri;

    public FileExportCoroutine(SettingsRenderer host, Uri uri, Object obj, Continuation continuation, int i) {
        super(1, continuation);
        this.variant = i;
        this.host = host;
        this.uri = uri;
        this.payload = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                Continuation continuation = (Continuation) obj;
                return new FileExportCoroutine(this.host, this.uri, (PreparedExport) this.payload, continuation, 0).invokeSuspend(Unit.INSTANCE);
            default:
                Continuation continuation2 = (Continuation) obj;
                return new FileExportCoroutine(this.host, this.uri, (PreparedLogsExport) this.payload, continuation2, 1).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        // Rethrows if the resumed value carries a failure, before any writing starts.
        ResultKt.throwOnFailure(obj);
        switch (i) {
            case 0:
                SettingsActivity contextExt = this.host.activity;
                PreparedExport preparedExport = (PreparedExport) this.payload;
                String fileName = preparedExport.fileName;
                ContentWriter writer = new ContentWriter(preparedExport, 1);
                return Preconditions.writeToUri(contextExt, this.uri, fileName, writer);
            default:
                SettingsActivity contextExt2 = this.host.activity;
                PreparedLogsExport preparedLogsExport = (PreparedLogsExport) this.payload;
                long nowMs = preparedLogsExport.nowMs;
                Intrinsics.checkNotNullParameter(contextExt2, "context");
                Uri uri = this.uri;
                Intrinsics.checkNotNullParameter(uri, "uri");
                List extras = preparedLogsExport.extras;
                Intrinsics.checkNotNullParameter(extras, "extras");
                // From here on, the logs write uses the context and file name of this prepared
                // target, not the activity and name taken from the payload.
                LogsTarget target = LogsExporter.prepare(contextExt2, nowMs, preparedLogsExport.fileName);
                LogsContentWriter writer2 = new LogsContentWriter(extras, target, 1);
                WriteResult result = Preconditions.writeToUri(target.context, uri, target.fileName, writer2);
                // The write's count is narrowed to an int. For example, a result with name n, uri
                // u and count 3 becomes ExportOutcome(n, u, 3).
                int count = ((Number) result.count).intValue();
                String name = result.name;
                Uri resultUri = result.uri;
                return new ExportOutcome(name, resultUri, count);
        }
    }
}
