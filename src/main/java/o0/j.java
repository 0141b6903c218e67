package o0;

import androidx.media3.common.util.ListenerSet;

/** media3 {@code androidx.media3.common.util.ListenerSet.Event} under its short name; b = invoke. */
public interface j extends ListenerSet.Event {
    void b(Object listener);

    @Override
    default void invoke(Object listener) {
        b(listener);
    }
}
