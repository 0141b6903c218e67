/*
 * Declares a closeable, flushable byte sink that writes byteCount bytes taken from a source Buffer
 * and exposes a Timeout.
 */
package bytes;

import java.io.Closeable;
import java.io.Flushable;

import okio.Buffer;
import okio.Timeout;

public interface BufferedSink extends Closeable, Flushable {
    @Override // java.io.Closeable, java.lang.AutoCloseable
    void close();

    @Override // java.io.Flushable
    void flush();

    void write(long byteCount, Buffer source);

    Timeout timeout();
}
