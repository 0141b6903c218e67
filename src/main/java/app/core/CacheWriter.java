/*
 * Copies one file into a folder under its own name in 8 KiB chunks, calling onProgress after each
 * chunk with the running byte count and the source length.
 */
package app.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.jvm.functions.Function2;

/** Copies a file into a folder, reporting (bytes written, total bytes) to a progress callback. */
public final class CacheWriter {
    private CacheWriter() {
    }

    public static File write(File file, File dir, Function2 onProgress) throws IOException {
        // A missing folder is created, and failing to create it throws before any stream is
        // opened.
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File target = new File(dir, file.getName());
        long total = file.length();
        long written = 0L;
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                written += n;
                // For example, a 20000-byte file reports 8192, 16384 and then 20000, while an
                // empty file reports nothing.
                onProgress.invoke(written, total);
            }
        }
        return target;
    }
}
