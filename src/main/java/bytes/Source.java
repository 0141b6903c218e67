/*
 * Declares a closeable byte source whose read takes a byte count and a sink Buffer.
 */
package bytes;

import java.io.Closeable;

import okio.Buffer;
import okio.Timeout;

public interface Source extends Closeable {
    Timeout timeout();

    long read(long byteCount, Buffer sink);
}
