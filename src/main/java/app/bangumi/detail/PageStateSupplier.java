/*
 * No-argument callback reading HistoryFragment state at the moment it is invoked. Kind 0 returns
 * the paging state's next key as a HistoryCursor. Kind 1 returns whether more pages remain. Kinds
 * 2 and up return TRUE only while the binding exists and the fragment is resumed.
 */
package app.bangumi.detail;

import app.feed.HistoryCursor;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PageStateSupplier extends Lambda implements Function0 {
    public final int kind;
    public final HistoryFragment fragment;

    public PageStateSupplier(HistoryFragment historyFragment, int i) {
        super(0);
        this.kind = i;
        this.fragment = historyFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The next key is cast to HistoryCursor, which is the cursor createPlaylistSource
                // hands to the playlist for the following page.
                return (HistoryCursor) this.fragment.pagingState.state.nextKey;
            case 1:
                // This is the negation of endReached: if endReached is false the result is TRUE,
                // meaning more pages can be requested.
                return Boolean.valueOf(!this.fragment.pagingState.state.endReached);
            case 2:
                HistoryFragment historyFragment = this.fragment;
                // Kinds 2 through 5 all compute this same check; HistoryFragment uses 4 for the
                // scroll load trigger, and HistoryClickHandler uses 5 for focus restore.
                return Boolean.valueOf((historyFragment.binding == null || !historyFragment.isResumed()) ? false : true);
            case 3:
                HistoryFragment historyFragment2 = this.fragment;
                return Boolean.valueOf((historyFragment2.binding == null || !historyFragment2.isResumed()) ? false : true);
            case 4:
                HistoryFragment historyFragment3 = this.fragment;
                return Boolean.valueOf((historyFragment3.binding == null || !historyFragment3.isResumed()) ? false : true);
            default:
                HistoryFragment historyFragment4 = this.fragment;
                return Boolean.valueOf((historyFragment4.binding == null || !historyFragment4.isResumed()) ? false : true);
        }
    }
}
