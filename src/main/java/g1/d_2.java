package g1;

import androidx.media3.common.text.Cue;
import androidx.media3.extractor.text.Subtitle;

import java.util.List;

/**
 * media3 {@code androidx.media3.extractor.text.Subtitle} under its short name: g =
 * getNextEventTimeIndex, C = getEventTimeCount, n = getEventTime, y = getCues.
 */
public interface d_2 extends Subtitle {
    int g(long timeUs);

    int C();

    long n(int index);

    List y(long timeUs);

    @Override
    default int getNextEventTimeIndex(long timeUs) {
        return g(timeUs);
    }

    @Override
    default int getEventTimeCount() {
        return C();
    }

    @Override
    default long getEventTime(int index) {
        return n(index);
    }

    @Override
    default List<Cue> getCues(long timeUs) {
        return y(timeUs);
    }
}
