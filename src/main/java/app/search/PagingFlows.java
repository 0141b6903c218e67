package app.search;

import blbl.cat3399.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Orders of the user results: titleRes names it in the picker, labelRes on the sort button. */
public enum PagingFlows {
    Default(R.string.search_user_default, R.string.search_user_default),
    Fans(R.string.search_user_fans, R.string.search_user_fans),
    Level(R.string.search_user_level, R.string.search_user_level);

    public static final EnumEntries<PagingFlows> entries = EnumEntriesKt.enumEntries(values());

    public final int titleRes;
    public final int labelRes;

    PagingFlows(int titleRes, int labelRes) {
        this.titleRes = titleRes;
        this.labelRes = labelRes;
    }
}
