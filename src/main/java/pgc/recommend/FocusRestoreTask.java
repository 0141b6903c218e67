/*
 * Deferred step, posted after a list fragment loads data, that either restores focus into the list
 * or refreshes its content; index chooses between two fragment types. It acts only if the fragment
 * still holds the captured binding and is resumed, so a task that outlives a view recreation does
 * nothing. When animate is set and a restore is pending, it clears the restore state and hands the
 * recycler, its item count and a scroll task to focusWithinOrScroll. Otherwise it reloads content
 * and refreshes the infinite-scroll helper if there is one.
 */
package pgc.recommend;

import app.net.api.UiActionCallback;

import app.focus.DispatchLambda;
import app.focus.FocusUtilsKt;
import app.focus.InfiniteScrollHelper;

import app.bangumi.detail.PagingScrollTask;
import app.bangumi.detail.TypedListFragment;

import app.player.layout.FavListBinding;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;

public final class FocusRestoreTask implements Runnable {
    public final Fragment fragment;
    public final FavListBinding binding;
    public final boolean animate;
    public final FavListBinding targetBinding;
    // 0 for a PagedFragment, anything else for a TypedListFragment.
    public final int index;

    public FocusRestoreTask(Fragment fragment, FavListBinding binding, boolean animate, FavListBinding targetBinding, int index) {
        this.index = index;
        this.fragment = fragment;
        this.binding = binding;
        this.animate = animate;
        this.targetBinding = targetBinding;
    }

    /** Posted after a page of a PagedFragment arrived; refresh tells whether it was the first page. */
    public FocusRestoreTask(Fragment fragment, FavListBinding binding, boolean refresh) {
        // One binding serves as both the staleness check and the focus target, and index 0 selects
        // the PagedFragment branch.
        this(fragment, binding, refresh, binding, 0);
    }

    @Override
    public final void run() {
        if (this.index != 0) { // TypedListFragment
            TypedListFragment typedFragment = (TypedListFragment) this.fragment;
            if (typedFragment.binding != this.binding || !typedFragment.isResumed()) {
                return;
            }
            // pendingRestore is cleared first, so a second posted task for the same fragment takes
            // the refresh path instead.
            if (this.animate && typedFragment.pendingRestore) {
                typedFragment.pendingRestore = false;
                typedFragment.loading = false;
                typedFragment.focusTarget = null;
                FavListBinding l = this.targetBinding;
                RecyclerView recycler = l.recycler;
                Intrinsics.checkNotNullExpressionValue(recycler, "recycler");
                PagingScrollTask dispatch = new PagingScrollTask(typedFragment, l, 0);
                int size = typedFragment.adapter.items.size();
                UiActionCallback callback = new UiActionCallback(typedFragment, 8);
                FocusUtilsKt.focusWithinOrScroll(recycler, size, dispatch, false, callback);
                return;
            }
            // Reached when animate is false or no restore is pending.
            typedFragment.refreshContent();
            InfiniteScrollHelper helper = typedFragment.scrollHelper;
            if (helper != null) {
                helper.refresh();
            }
        } else { // PagedFragment
            PagedFragment pagedFragment = (PagedFragment) this.fragment;
            if (pagedFragment.binding != this.binding || !pagedFragment.isResumed()) {
                return;
            }
            if (this.animate && pagedFragment.pendingRestore) {
                pagedFragment.pendingRestore = false;
                pagedFragment.clearState();
                pagedFragment.focusTarget = null;
                // pendingPosition becomes 0 when the adapter holds any items, and null when it is
                // empty.
                Integer pos = pagedFragment.adapter.items.size() <= 0 ? null : 0;
                pagedFragment.pendingPosition = pos != null ? pos.intValue() : null;
                FavListBinding l = this.targetBinding;
                RecyclerView recycler = l.recycler;
                Intrinsics.checkNotNullExpressionValue(recycler, "recycler");
                DispatchLambda dispatch = new DispatchLambda(3, pagedFragment, l);
                int size = pagedFragment.adapter.items.size();
                UiActionCallback callback = new UiActionCallback(pagedFragment, 5);
                FocusUtilsKt.focusWithinOrScroll(recycler, size, dispatch, false, callback);
                return;
            }
            pagedFragment.reloadContent();
            InfiniteScrollHelper helper = pagedFragment.scrollHelper;
            if (helper != null) {
                helper.refresh();
            }
        }
    }
}
