package app.settings;

/** No focus move waits. */
public final class NoPendingFocus extends PendingFocus {
    public static final NoPendingFocus INSTANCE = new NoPendingFocus();

    private NoPendingFocus() {
    }
}
