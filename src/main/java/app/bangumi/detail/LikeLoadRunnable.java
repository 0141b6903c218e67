/*
 * Runnable posted for GridListFragment that settles focus after list content changes. Kind 0
 * requires a binding. If a refresh was in progress, it clears refreshing and lets FocusUtilsKt
 * keep focus within the list or scroll, using the current item count. Otherwise it focuses the
 * first item and asks the paginator to refresh. Any other kind additionally requires the fragment
 * to be resumed, then calls the same focus helper with a count of 0.
 */
package app.bangumi.detail;

import androidx.recyclerview.widget.RecyclerView;

import app.card.FavItemAdapter;
import app.focus.FocusDefaults;
import app.focus.FocusUtilsKt;
import app.focus.InfiniteScrollHelper;
import app.player.layout.FavListBinding;
import kotlin.jvm.internal.Intrinsics;

public final class LikeLoadRunnable implements Runnable {
    public final int kind;
    /**
     * Created with kind 0 for the load-complete path; any other kind runs the resumed-only
     * refocus.
     */
    public final GridListFragment fragment;

    public LikeLoadRunnable(GridListFragment gridListFragment, int i) {
        this.kind = i;
        this.fragment = gridListFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                GridListFragment gridListFragment = this.fragment;
                FavListBinding favListBinding = gridListFragment.binding;
                if (favListBinding != null) {
                    // The flag is consumed here, so only the first run after a refresh takes this
                    // path.
                    if (gridListFragment.refreshing) {
                        gridListFragment.refreshing = false;
                        RecyclerView recyclerView = favListBinding.recycler;
                        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler");
                        FavItemAdapter favItemAdapter = gridListFragment.adapter;
                        if (favItemAdapter != null) {
                            // The count passed is the adapter's current size.
                            // LikePageStateSupplier kind 2 lets the helper check that the view is
                            // still bound and the fragment resumed.
                            FocusUtilsKt.focusWithinOrScroll(recyclerView, favItemAdapter.items.size(), new LikePageStateSupplier(gridListFragment, 2), false, FocusDefaults.NONE);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // Otherwise focuses the first item, then has the paginator, if one exists, look
                    // again for more pages (refresh).
                    gridListFragment.focusFirstItem();
                    InfiniteScrollHelper infiniteScrollHelper = gridListFragment.paginator;
                    if (infiniteScrollHelper != null) {
                        infiniteScrollHelper.refresh();
                        return;
                    }
                    return;
                }
                return;
            default:
                GridListFragment gridListFragment2 = this.fragment;
                // Unlike kind 0, this path also requires the fragment to be resumed.
                if (gridListFragment2.binding != null && gridListFragment2.isResumed()) {
                    FavListBinding favListBinding2 = gridListFragment2.binding;
                    Intrinsics.checkNotNull(favListBinding2);
                    RecyclerView recyclerView2 = favListBinding2.recycler;
                    Intrinsics.checkNotNullExpressionValue(recyclerView2, "recycler");
                    // Passes 0 where kind 0 passes the adapter size, with LikePageStateSupplier
                    // kind 3 as its guard.
                    FocusUtilsKt.focusWithinOrScroll(recyclerView2, 0, new LikePageStateSupplier(gridListFragment2, 3), false, FocusDefaults.NONE);
                    return;
                }
                return;
        }
    }
}
