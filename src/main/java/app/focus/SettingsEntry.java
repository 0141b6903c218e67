package app.focus;

import java.lang.ref.WeakReference;

/**
 * One activity tracked by ActivityTracker: the key it was registered under and a weak reference to
 * it, so a finished activity can be collected.
 */
public final class SettingsEntry {
    public final String key;
    public final WeakReference activity;

    public SettingsEntry(String key, WeakReference activity) {
        this.key = key;
        this.activity = activity;
    }
}
