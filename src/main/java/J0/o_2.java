package J0;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;

import java.io.IOException;
import java.util.List;

/**
 * media3 {@code androidx.media3.extractor.Extractor} under its short name: c = sniff, b = init,
 * i = read, e = seek, f = getSniffFailureDetails, a = getUnderlyingImplementation.
 */
public interface o_2 extends Extractor {
    boolean c(ExtractorInput input) throws IOException;

    void b(ExtractorOutput output);

    int i(ExtractorInput input, PositionHolder seekPosition) throws IOException;

    void e(long position, long timeUs);

    List f();

    o_2 a();

    @Override
    default boolean sniff(ExtractorInput input) throws IOException {
        return c(input);
    }

    @Override
    default void init(ExtractorOutput output) {
        b(output);
    }

    @Override
    default int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        return i(input, seekPosition);
    }

    @Override
    default void seek(long position, long timeUs) {
        e(position, timeUs);
    }

    @Override
    default List getSniffFailureDetails() {
        return f();
    }

    @Override
    default Extractor getUnderlyingImplementation() {
        return a();
    }
}
