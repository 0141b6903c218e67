/*
 * A one-argument function object: invoking it with an OutputStream copies each of the target's
 * files, then each extra text as UTF-8, into one zip entry apiece, counts the entries, and reports
 * any I/O failure as an IllegalStateException.
 */
package app.logs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Writes a log export to a stream as a zip: the target's log files and the extra (name, text)
 * entries. Returns the number of files written. The stream stays open for its owner.
 */
public final class LogsContentWriter extends Lambda implements Function1 {
    public final List extras;
    public final LogsTarget target;
    public final int kind;

    public LogsContentWriter(List extras, LogsTarget target, int kind) {
        // Arity 1 for Lambda, since invoke takes just the stream.
        super(1);
        this.extras = extras;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object out) {
        try {
            ZipOutputStream zip = new ZipOutputStream((OutputStream) out);
            int count = 0;
            byte[] buffer = new byte[8192];
            // Entries are named by file name alone, so two files that share a name make
            // putNextEntry fail with a ZipException.
            for (File file : target.files) {
                zip.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    for (int n; (n = in.read(buffer)) > 0; ) zip.write(buffer, 0, n);
                }
                zip.closeEntry();
                count++;
            }
            // With null extras, only the log files go in.
            if (extras != null) {
                for (Object item : extras) {
                    Pair extra = (Pair) item;
                    zip.putNextEntry(new ZipEntry((String) extra.getFirst()));
                    zip.write(((String) extra.getSecond()).getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                    count++;
                }
            }
            // finish writes the zip's closing directory without closing the wrapped stream, so the
            // archive is complete and its owner still closes the stream.
            zip.finish();
            return count;
        } catch (IOException e) {
            throw new IllegalStateException("写入日志失败：" + e.getMessage(), e);
        }
    }
}
