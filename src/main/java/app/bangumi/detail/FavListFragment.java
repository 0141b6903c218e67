/*
 * Shows the favorites list in a staggered grid with pull-to-refresh and load-more, and moves input
 * focus into the list when asked. The adapter is created once and kept across view recreations.
 * onResume starts the first load when the list is empty and no load is marked pending, then
 * applies any pending scroll position and focus request. The focus entry points (back, sidebar
 * entry, default focus) all set focusPending; tryRestoreFocus carries the request out only while
 * the fragment is resumed, and FocusFirstItemRunnable and ScrollToPositionRunnable finish the work
 * on later frames.
 */
package app.bangumi.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.updetail.ActionLambda;
import app.live.ui.MultiTypeAdapter;
import app.danmaku.CallbackAdapter;
import app.ui.actions.FocusHandler;
import ui.TextStyles;
import app.playback.settings.LazyValue;
import app.focus.InfiniteScrollHelper;
import app.focus.LoadTrigger;
import app.player.layout.FavListBinding;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FavListFragment extends androidx.fragment.app.Fragment implements RefreshableTarget, FocusHandler {

    public FavListBinding binding;
    public MultiTypeAdapter adapter;
    /**
     * Once true, onResume no longer starts a load; onDestroyView clears it so the next view checks
     * again.
     */
    public boolean pendingLoad;
    /**
     * Incremented by each requestLoad and handed to the loader it launches.
     */
    public int loadGeneration;
    /**
     * Set from outside this file's methods; ScrollToPositionRunnable clears it after trying to
     * focus the item.
     */
    public Integer pendingScrollIndex;
    /**
     * Set by activateList; cleared when focus is found inside the list or by
     * FocusFirstItemRunnable.
     */
    public boolean focusPending;
    public InfiniteScrollHelper loadMoreController;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FavListBinding b = FavListBinding.inflate(inflater, container);
        this.binding = b;
        SwipeRefreshLayout root = b.root;
        return root;
    }

    @Override
    public final void onDestroyView() {
        pendingLoad = false;
        InfiniteScrollHelper helper = loadMoreController;
        if (helper != null) {
            helper.detach();
        }
        loadMoreController = null;
        if (binding != null) {
            binding.recycler.setAdapter(null);
        }
        binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        RecyclerView recycler = binding.recycler;
        RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();

        StaggeredGridLayoutManager sglm =
                layoutManager instanceof StaggeredGridLayoutManager
                        ? (StaggeredGridLayoutManager) layoutManager
                        : null;

        if (sglm != null) {
            int spanCount = TextStyles.computeSpanCount(getResources());
            sglm.setSpanCount(spanCount);
        }

        // Three cases: an empty list that is not refreshing gets the spinner, a load and the
        // pending mark; an empty list that is already refreshing is left alone and rechecked on
        // the next resume; a non-empty list is only marked pending.
        if (!pendingLoad) {
            MultiTypeAdapter a = adapter;
            if (a != null) {
                if (a.items.size() == 0) {
                    if (!binding.swipeRefresh.isRefreshing()) {
                        binding.swipeRefresh.setRefreshing(true);
                        requestLoad();
                        pendingLoad = true;
                    }
                } else {
                    pendingLoad = true;
                }
            }
        }
        // The pending scroll is posted before the focus request is handled.
        scrollToPendingIndex();
        tryRestoreFocus();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (adapter == null) {
            adapter = new MultiTypeAdapter(new ActionLambda(this, 7), (byte) 0);
        }
        FavListBinding fb = binding;
        fb.recycler.setAdapter(adapter);
        fb.recycler.setHasFixedSize(true);

        int spanCount = TextStyles.computeSpanCount(getResources());
        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the layout manager does not move items between spans to fill
        // gaps.
        lm.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        fb.recycler.setLayoutManager(lm);

        RecyclerView.ItemAnimator itemAnimator = fb.recycler.getItemAnimator();
        androidx.recyclerview.widget.SimpleItemAnimator baseAnimator = itemAnimator instanceof androidx.recyclerview.widget.SimpleItemAnimator ? (androidx.recyclerview.widget.SimpleItemAnimator) itemAnimator : null;
        if (baseAnimator != null) {
            // no change animations
            baseAnimator.setSupportsChangeAnimations(false);
        }

        InfiniteScrollHelper old = loadMoreController;
        if (old != null) {
            old.detach();
        }
        InfiniteScrollHelper helper = new InfiniteScrollHelper(
                fb.recycler,
                new CallbackAdapter(this, 17),
                new LoadTrigger(30, (kotlin.jvm.functions.Function0) new LazyValue(this, 11), false));
        helper.attach();
        loadMoreController = helper;

        fb.swipeRefresh.setOnRefreshListener(new media.source.CallbackAdapter(this, 24));
    }

    /**
     * Returns false when no request is pending, the view or adapter is missing, or the fragment is
     * not resumed. Focus on the RecyclerView itself does not count as inside the list, so that
     * case falls through to focusing an item. With an empty list the RecyclerView takes focus and
     * focusPending stays set, so a later call can still move focus to the first item.
     */
    public final boolean tryRestoreFocus() {
        if (!focusPending) return false;
        if (!isAdded() || binding == null) return false;
        if (!isResumed()) return false;
        if (adapter == null) return false;
        Activity activity = getActivity();
        View currentFocus = activity != null ? activity.getCurrentFocus() : null;
        if (currentFocus != null && !currentFocus.equals(binding.recycler)) {
            RecyclerView recycler = binding.recycler;
            // leave focus alone when it already sits inside the list
            for (View v = currentFocus; v != null; ) {
                if (v == recycler) {
                    focusPending = false;
                    return false;
                }
                ViewParent parent = v.getParent();
                v = parent instanceof View ? (View) parent : null;
            }
        }
        if (adapter.items.size() <= 0) {
            binding.recycler.requestFocus();
            return true;
        }
        RecyclerView recycler2 = binding.recycler;
        // The first item is focused on a later frame by the runnable, which also clears
        // focusPending.
        recycler2.post(new FocusFirstItemRunnable(this, recycler2, 0));
        return true;
    }

    public final void requestLoad() {
        // Each call launches a new coroutine with the incremented generation, e.g. the third call
        // passes 3.
        int gen = ++loadGeneration;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FavListLoader(gen, this, null));
    }

    /**
     * An index outside the adapter's range is ignored and stays pending, e.g. with 5 items index 5
     * is skipped.
     */
    public final void scrollToPendingIndex() {
        Integer idx = pendingScrollIndex;
        if (idx == null) return;
        int target = idx;
        if (binding == null) return;
        if (target < 0 || target >= adapter.items.size()) return;
        RecyclerView recycler = binding.recycler;
        recycler.post(new ScrollToPositionRunnable(this, recycler, target, 0));
    }

    @Override
    public final boolean handleBack() {
        return requestDefaultFocus();
    }

    @Override
    public final boolean activateList() {
        // The request is stored first; when the fragment is not resumed this returns true and
        // onResume carries it out later.
        focusPending = true;
        if (!isResumed()) return true;
        return tryRestoreFocus();
    }

    @Override
    public final boolean onSidebarEnter() {
        return activateList();
    }

    @Override
    public final boolean requestDefaultFocus() {
        return activateList();
    }

    @Override
    public final boolean refreshList() {
        FavListBinding b = binding;
        if (b == null) return false;
        if (!isResumed()) return false;
        SwipeRefreshLayout swipeRefresh = b.swipeRefresh;
        // already refreshing
        if (swipeRefresh.isRefreshing()) return true;
        swipeRefresh.setRefreshing(true);
        requestLoad();
        return true;
    }
}
