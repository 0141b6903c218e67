package bytes;

import java.util.concurrent.TimeUnit;

import okio.Timeout;

// A timeout that never expires and ignores any deadline.
public final class NoOpTimeout extends Timeout {
    /**
     * Returns this so chained calls keep working; the deadline is dropped.
     */
    @Override
    public final Timeout deadlineNanoTime(long deadlineNanoTime) {
        return this;
    }

    @Override
    public final void throwIfReached() {
    }

    @Override
    public final Timeout timeout(long timeout, TimeUnit unit) {
        return this;
    }
}
