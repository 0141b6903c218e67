package app.search;

import blbl.cat3399.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Sort orders of the video results: titleRes names it in the picker, labelRes on the sort button. */
public enum FilterHelper {
    TotalRank(R.string.search_sort_totalrank, R.string.search_sort_totalrank),
    Click(R.string.search_sort_click, R.string.search_sort_click),
    PubDate(R.string.search_sort_pubdate, R.string.search_sort_pubdate),
    Danmaku(R.string.search_sort_dm, R.string.search_sort_dm);

    public static final EnumEntries<FilterHelper> entries = EnumEntriesKt.enumEntries(values());

    public final int titleRes;
    public final int labelRes;

    FilterHelper(int titleRes, int labelRes) {
        this.titleRes = titleRes;
        this.labelRes = labelRes;
    }
}
