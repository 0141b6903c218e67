package app.search;

import blbl.cat3399.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Orders of the live room results: titleRes names it in the picker, labelRes on the sort button. */
public enum SettingsEntry {
    Online(R.string.search_live_online, R.string.search_live_online),
    LiveTime(R.string.search_live_time, R.string.search_live_time);

    public static final EnumEntries<SettingsEntry> entries = EnumEntriesKt.enumEntries(values());

    public final int titleRes;
    public final int labelRes;

    SettingsEntry(int titleRes, int labelRes) {
        this.titleRes = titleRes;
        this.labelRes = labelRes;
    }
}
