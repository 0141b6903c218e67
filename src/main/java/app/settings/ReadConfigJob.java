/*
 * Reads everything behind a Uri the user picked into memory and hands it on to ImportConfigJob.
 * invoke makes a fresh instance bound to the given continuation and runs its body at once, and
 * invokeSuspend does the reading. The byte count, a display name and the UTF-8 text go to
 * ImportConfigJob, and what its o call returns becomes this block's result. displayName asks the
 * content resolver for the file's display name and falls back to parts of the Uri.
 */
package app.settings;

import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import blbl.cat3399.feature.settings.SettingsActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

/** Suspend block of the config import: reads the file the user picked into a ParsedBackup. */
public final class ReadConfigJob extends SuspendLambda implements Function1<Object, Object> {
    public final SettingsRenderer host;
    public final Uri uri;
    public final int kind;

    public ReadConfigJob(SettingsRenderer host, Uri uri, Continuation continuation, int kind) {
        super(1, continuation);
        this.host = host;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object continuation) {
        return new ReadConfigJob(host, uri, (Continuation) continuation, kind).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        SettingsActivity activity = host.activity;
        byte[] bytes;
        // try-with-resources closes the stream both when reading ends normally and when it throws.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // A provider can hand back a null stream, and that case becomes a failure with its own
            // message here.
            if (in == null) throw new IllegalStateException("无法打开文件");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies 8 KiB chunks until read returns -1 at the end of the stream, so the whole
            // file sits in memory at once.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            bytes = out.toByteArray();
        } catch (IOException e) {
            // invokeSuspend cannot declare the checked IOException, so it is rethrown unchecked
            // with its message and cause kept.
            throw new IllegalStateException(e.getMessage(), e);
        }
        // The length passed is the raw byte count, not the decoded length; one Chinese character
        // counts as 3 UTF-8 bytes.
        return new ImportConfigJob(host, bytes.length, displayName(activity, uri), new String(bytes, StandardCharsets.UTF_8), null).o(Unit.INSTANCE);
    }

    static String displayName(android.content.Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // The name counts only when the cursor is non-null, has a first row and that row's
            // value is not null.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getString(0);
        } catch (RuntimeException ignored) {
            // A provider without a display name: the last path segment names the file.
        }
        String last = uri.getLastPathSegment();
        return last != null ? last : uri.toString();
    }
}
