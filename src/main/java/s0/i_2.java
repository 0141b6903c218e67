package s0;

import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.upstream.DefaultAllocator;

/**
 * media3 {@code androidx.media3.exoplayer.DefaultLoadControl} under its short name: a load control
 * with the default buffer sizes and the given back buffer; a = the builder's range check.
 */
public class i_2 extends DefaultLoadControl {
    public i_2(DefaultAllocator allocator, int backBufferDurationMs, boolean retainBackBufferFromKeyframe) {
        super(allocator, DEFAULT_MIN_BUFFER_MS, DEFAULT_MAX_BUFFER_MS, DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS, DEFAULT_TARGET_BUFFER_BYTES,
                DEFAULT_PRIORITIZE_TIME_OVER_SIZE_THRESHOLDS, backBufferDurationMs, retainBackBufferFromKeyframe);
    }

    public static void a(int value1, int value2, String name1, String name2) {
        Assertions.checkArgument(value1 >= value2, name1 + " cannot be less than " + name2);
    }
}
