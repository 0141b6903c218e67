package app.focus;

import kotlin.jvm.functions.Function1;

/**
 * Filters over ActivityTracker entries. STALE_FILTER matches an entry whose activity has been
 * collected.
 */
public enum EntryKind implements Function1<Object, Boolean> {
    STALE_FILTER;

    @Override
    public Boolean invoke(Object entry) {
        return ((SettingsEntry) entry).activity.get() == null;
    }
}
