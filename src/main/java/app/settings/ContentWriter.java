/*
 * Serializes a prepared export to a caller-supplied stream. When invoked as a one-argument Kotlin
 * function with an OutputStream, it encodes the export's jsonText as UTF-8, writes the bytes in a
 * single call and returns Unit. The mode given at construction picks a branch, and both branches
 * write the same bytes. An IOException from the write is rethrown unchanged through sneakyThrow,
 * because invoke cannot declare checked exceptions.
 */
package app.settings;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import app.playback.settings.PreparedExport;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

public final class ContentWriter extends Lambda implements Function1 {
    public final int mode;
    public final PreparedExport content;

    public ContentWriter(PreparedExport preparedExport, int i) {
        super(1);
        this.mode = i;
        this.content = preparedExport;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            Unit unit = Unit.INSTANCE;
            int current = mode;
            PreparedExport preparedExport = content;
            // The argument must be an OutputStream. Anything else fails this cast with a
            // ClassCastException before any write, and the IOException handler does not catch it.
            OutputStream outputStream = (OutputStream) obj;
            switch (current) {
                case 0:
                    Intrinsics.checkNotNullParameter(outputStream, "out");
                    String str = preparedExport.jsonText;
                    Charset charset = Charsets.UTF_8;
                    byte[] bytes = str.getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    outputStream.write(bytes);
                    return unit;
                default:
                    Intrinsics.checkNotNullParameter(outputStream, "out");
                    String str2 = preparedExport.jsonText;
                    Charset charset2 = Charsets.UTF_8;
                    byte[] bytes2 = str2.getBytes(charset2);
                    Intrinsics.checkNotNullExpressionValue(bytes2, "getBytes(...)");
                    outputStream.write(bytes2);
                    return unit;
            }
        } catch (IOException e) {
            // The throw keyword only satisfies the compiler. sneakyThrow throws by itself, so the
            // caller receives the original IOException rather than a wrapper.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
