/*
 * Reads an InputStream fully into one byte array, buffering it in chunks that grow in size and
 * then joining them into an array of exactly the bytes read.
 */
package app.util.bytes;

import C3.s_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class ByteArrays {
    static {
        new NoInstances();
    }

    /**
     * Joins queued chunks into totalLength bytes. If the first chunk already has that length, it
     * is returned without copying. With chunks of 128 and 512 bytes and a total of 300, the result
     * takes 128 bytes from the first chunk and 172 from the second.
     */
    public static byte[] concatChunks(ArrayDeque<byte[]> arrayDeque, int totalLength) {
        if (arrayDeque.isEmpty()) {
            return new byte[0];
        }
        byte[] chunk = (byte[]) arrayDeque.remove();
        if (chunk.length == totalLength) {
            return chunk;
        }
        byte[] copyOf = Arrays.copyOf(chunk, totalLength);
        int remaining = totalLength - chunk.length;
        while (remaining > 0) {
            chunk = (byte[]) arrayDeque.remove();
            int min = Math.min(remaining, chunk.length);
            System.arraycopy(chunk, 0, copyOf, totalLength - remaining, min);
            remaining -= min;
        }
        return copyOf;
    }

    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ArrayDeque arrayDeque = new ArrayDeque(20);
        // highestOneBit(0) is 0, so the first chunk is 128 bytes.
        int min = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int total = 0;
        // 2147483639 is Integer.MAX_VALUE minus 8 and caps the total size.
        while (total < 2147483639) {
            int length = Math.min(min, 2147483639 - total);
            byte[] chunk = new byte[length];
            arrayDeque.add(chunk);
            int offset = 0;
            while (offset < length) {
                int read = inputStream.read(chunk, offset, length - offset);
                if (read == -1) {
                    // End of stream: only the total bytes read are kept, which trims the partly
                    // filled last chunk.
                    return concatChunks(arrayDeque, total);
                }
                offset += read;
                total += read;
            }
            // Chunks grow 4 times while under 4096 bytes and 2 times after that, passed through
            // s_2.Y: 128, 512, 2048, 8192, 16384 and so on.
            min = s_2.Y((long) min * (min < 4096 ? 4 : 2));
        }
        // At the cap, one more read tells a stream of exactly the limit from a larger one, which
        // cannot fit in an array.
        if (inputStream.read() == -1) {
            return concatChunks(arrayDeque, 2147483639);
        }
        throw new OutOfMemoryError("input is too large to fit in a byte array");
    }
}
