/*
 * Shows a paged grid of video cards in a RecyclerView with pull-to-refresh and keeps keyboard or
 * remote focus in it. onViewCreated wires the adapter, grid layout, scroll listener,
 * InfiniteScrollHelper and refresh listener. onResume either starts the first load or reloads from
 * page one. refresh() resets pagingState, seenKeys and the helper, empties the adapter and calls
 * loadMore, which launches a SearchState coroutine. Focus requests set pendingFocus, which
 * tryRestoreFocus and FocusFirstRunnable satisfy. Every deferred callback checks binding, which is
 * non-null only while the view exists.
 */
package app.bangumi.detail;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.card.FavItemAdapter;
import app.card.Preconditions;
import app.danmaku.CallbackAdapter;
import app.dynamic.LoadMoreScrollListener;
import app.focus.InfiniteScrollHelper;
import app.focus.LoadTrigger;
import app.player.layout.ActionSession;
import app.player.layout.FavListBinding;
import app.ui.actions.FocusHandler;
import data.DataSourceFactory;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import logging.AppLog;
import app.loader.PageState;
import app.loader.ResourceLoader;
import app.nav.NavItemBinding;
import ui.TextStyles;

import java.util.HashSet;

public final class HistoryFragment extends androidx.fragment.app.Fragment implements RefreshableTarget, FocusHandler {
    /**
     * Created once in onViewCreated and kept across view recreation, so items can survive a
     * destroyed view. Reading it before that throws an uninitialized-property exception.
     */
    public FavItemAdapter adapter;
    /**
     * Non-null only between onCreateView and onDestroyView. Runnables and suppliers test it to
     * skip work after the view is gone.
     */
    public FavListBinding binding;
    /**
     * Tells whether the current view has started or found its first load. onDestroyView resets it
     * so that the next view checks again.
     */
    public boolean loaded;
    public InfiniteScrollHelper scrollPager;
    /**
     * Cleared whenever paging restarts, together with pagingState.invalidate().
     */
    public final HashSet seenKeys = new HashSet();
    /**
     * Its PageState fields loading, endReached, generation and nextKey drive loadMore and the
     * playlist suppliers.
     */
    public final ResourceLoader pagingState = new ResourceLoader(null);
    /**
     * Set by activateList and cleared once focus is inside the list, either here or by
     * FocusFirstRunnable.
     */
    public boolean pendingFocus;
    /**
     * Set by refreshList. While it is true, refresh() also clears the scroll helper's loading
     * flag.
     */
    public boolean refreshing;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The binding must exist before onViewCreated and onResume, which assert it is non-null.
        this.binding = FavListBinding.inflate(layoutInflater, viewGroup);
        AppLog.debug("MyHistory", "onCreateView t=" + SystemClock.uptimeMillis());
        FavListBinding favListBinding = this.binding;
        Intrinsics.checkNotNull(favListBinding);
        SwipeRefreshLayout swipeRefreshLayout = favListBinding.root;
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "getRoot(...)");
        return swipeRefreshLayout;
    }

    @Override
    public final void onDestroyView() {
        // The helper is detached and the adapter is removed from the RecyclerView before binding
        // is dropped, so the retained adapter is not left attached to the discarded view.
        this.loaded = false;
        InfiniteScrollHelper infiniteScrollHelper = this.scrollPager;
        if (infiniteScrollHelper != null) {
            infiniteScrollHelper.detach();
        }
        this.scrollPager = null;
        FavListBinding favListBinding = this.binding;
        if (favListBinding != null) {
            favListBinding.recycler.setAdapter(null);
        }
        this.binding = null;
        // Marks the superclass callback as called
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        // Marks the superclass callback as called
        super.onResume();
        FavListBinding favListBinding = this.binding;
        Intrinsics.checkNotNull(favListBinding);
        GridLayoutManager gridLayoutManager = null;
        RecyclerView.LayoutManager layoutManager = favListBinding.recycler.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            gridLayoutManager = (GridLayoutManager) layoutManager;
        }
        if (gridLayoutManager != null) {
            Resources resources = getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
            // The span count is recomputed from resources on every resume, so a change in
            // resources since the view was built is applied.
            gridLayoutManager.setSpanCount(TextStyles.computeSpanCount(resources));
        }
        // On the first resume of a view, an empty adapter triggers a spinner and a refresh. An
        // adapter that still holds items from an earlier view is simply marked loaded.
        if (!this.loaded) {
            FavItemAdapter favItemAdapter = this.adapter;
            if (favItemAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            } else if (favItemAdapter.items.size() == 0) {
                FavListBinding favListBinding2 = this.binding;
                Intrinsics.checkNotNull(favListBinding2);
                // If a refresh spinner is already showing, loaded stays false and a later resume
                // checks again.
                if (!favListBinding2.swipeRefresh.isRefreshing()) {
                    FavListBinding favListBinding3 = this.binding;
                    Intrinsics.checkNotNull(favListBinding3);
                    favListBinding3.swipeRefresh.setRefreshing(true);
                    refresh();
                    this.loaded = true;
                }
            } else {
                this.loaded = true;
            }
        }
        FavListBinding favListBinding4 = this.binding;
        // With items already shown and no refresh running, each resume reloads from the first
        // page: it resets paging and seenKeys but, unlike refresh(), keeps the adapter's items.
        if (favListBinding4 != null && this.loaded) {
            FavItemAdapter favItemAdapter2 = this.adapter;
            if (favItemAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            } else if (favItemAdapter2.items.size() > 0 && !favListBinding4.swipeRefresh.isRefreshing()) {
                ResourceLoader resourceLoader = this.pagingState;
                // Skipped while a load is in flight, so a running load is not invalidated midway.
                if (!resourceLoader.state.loading) {
                    resourceLoader.invalidate();
                    this.seenKeys.clear();
                    InfiniteScrollHelper infiniteScrollHelper = this.scrollPager;
                    if (infiniteScrollHelper != null) {
                        infiniteScrollHelper.reset();
                    }
                    loadMore(true);
                }
            }
        }
        // Completes any focus request made while the fragment was not resumed.
        tryRestoreFocus();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        RecyclerView.ItemAnimator itemAnimator;
        Intrinsics.checkNotNullParameter(view, "view");
        // The adapter is built only once per fragment; a recreated view reuses it.
        if (this.adapter == null) {
            Context context = requireContext();
            androidx.lifecycle.LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this);
            Object cardActions = app.card.ViewState.Loading.INSTANCE;
            // The ActionSession gets HistoryActionHandler kind 2 plus HistoryClickHandler kinds 0
            // and 1; the adapter gets HistoryActionHandler kinds 0 and 1.
            ActionSession actionSession = new ActionSession(context, lifecycleScope, cardActions, new HistoryActionHandler(this, 2), new HistoryClickHandler(this, 0), new HistoryClickHandler(this, 1));
            this.adapter = new FavItemAdapter(new HistoryActionHandler(this, 0), new HistoryActionHandler(this, 1), actionSession, null, null, null, null, 120);
        }
        FavListBinding favListBinding = this.binding;
        Intrinsics.checkNotNull(favListBinding);
        FavItemAdapter favItemAdapter = this.adapter;
        if (favItemAdapter != null) {
            favListBinding.recycler.setAdapter(favItemAdapter);
            FavListBinding favListBinding2 = this.binding;
            Intrinsics.checkNotNull(favListBinding2);
            favListBinding2.recycler.setHasFixedSize(true);
            FavListBinding favListBinding3 = this.binding;
            Intrinsics.checkNotNull(favListBinding3);
            Resources resources = getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
            int computeSpanCount = TextStyles.computeSpanCount(resources);
            requireContext();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), computeSpanCount);
            favListBinding3.recycler.setLayoutManager(gridLayoutManager);
            FavListBinding favListBinding4 = this.binding;
            Intrinsics.checkNotNull(favListBinding4);
            RecyclerView.ItemAnimator itemAnimator2 = favListBinding4.recycler.getItemAnimator();
            if (itemAnimator2 instanceof androidx.recyclerview.widget.SimpleItemAnimator) {
                itemAnimator = itemAnimator2;
            } else {
                itemAnimator = null;
            }
            androidx.recyclerview.widget.SimpleItemAnimator animator = (androidx.recyclerview.widget.SimpleItemAnimator) itemAnimator;
            if (animator != null) {
                // Turns off change animations
                animator.setSupportsChangeAnimations(false);
            }
            FavListBinding favListBinding5 = this.binding;
            Intrinsics.checkNotNull(favListBinding5);
            // Existing scroll listeners are cleared first, so repeated setup does not stack
            // load-more listeners.
            favListBinding5.recycler.clearOnScrollListeners();
            FavListBinding favListBinding6 = this.binding;
            Intrinsics.checkNotNull(favListBinding6);
            LoadMoreScrollListener loadMoreScrollListener = new LoadMoreScrollListener(this, 8);
            favListBinding6.recycler.addOnScrollListener(loadMoreScrollListener);
            InfiniteScrollHelper infiniteScrollHelper = this.scrollPager;
            // Any previous helper is detached before a new one is attached to this view's
            // RecyclerView.
            if (infiniteScrollHelper != null) {
                infiniteScrollHelper.detach();
            }
            FavListBinding favListBinding7 = this.binding;
            Intrinsics.checkNotNull(favListBinding7);
            RecyclerView recyclerView = favListBinding7.recycler;
            Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler");
            // PageStateSupplier kind 4 lets the load trigger check that the view exists and the
            // fragment is resumed.
            InfiniteScrollHelper infiniteScrollHelper2 = new InfiniteScrollHelper(recyclerView, new CallbackAdapter(this, 18), new LoadTrigger(28, new PageStateSupplier(this, 4), true));
            infiniteScrollHelper2.attach();
            this.scrollPager = infiniteScrollHelper2;
            FavListBinding favListBinding8 = this.binding;
            Intrinsics.checkNotNull(favListBinding8);
            favListBinding8.swipeRefresh.setOnRefreshListener(new media.source.CallbackAdapter(this, 25));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    /**
     * Builds a new paging playlist tagged "MyHistory" over the current adapter. PageStateSupplier
     * kinds 0 and 1 supply the next cursor and whether more pages exist, both read when invoked
     * rather than copied now, and HistoryPlaylistMapper converts cards.
     */
    public final NavItemBinding createPlaylistSource() {
        FavItemAdapter favItemAdapter = this.adapter;
        if (favItemAdapter != null) {
            return Preconditions.createPagingBinding("MyHistory", new DataSourceFactory(favItemAdapter, 6), new PageStateSupplier(this, 0), new PageStateSupplier(this, 1), HistoryPlaylistMapper.INSTANCE, new SourceListAdapter(null));
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    /**
     * Launches one coroutine, tagged with the loader generation, and passes z through to
     * SearchState. It does nothing while a load is running or after the last page.
     */
    public final void loadMore(boolean z) {
        PageState pageState = this.pagingState.state;
        if (!pageState.loading && !pageState.endReached) {
            long j = pageState.generation;
            // Runs in the view lifecycle's scope, so the coroutine is cancelled when the view is
            // destroyed. getViewLifecycleOwner throws if there is no view.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchState(this, z, j, null));
        }
    }

    @Override
    public final boolean handleBack() {
        // Back is handled by moving focus into the list, and the result of activateList is
        // returned.
        return requestDefaultFocus();
    }

    @Override
    public final boolean activateList() {
        // The request is recorded before the resumed check. When not resumed, true is returned and
        // onResume finishes the request through tryRestoreFocus.
        this.pendingFocus = true;
        if (!isResumed()) {
            return true;
        }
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
        FavListBinding favListBinding = this.binding;
        // Returns false without a view or when not resumed, and true without starting a second
        // refresh when one is already showing.
        if (favListBinding == null || !isResumed()) {
            return false;
        }
        SwipeRefreshLayout swipeRefreshLayout = favListBinding.swipeRefresh;
        if (swipeRefreshLayout.isRefreshing()) {
            return true;
        }
        this.refreshing = true;
        InfiniteScrollHelper infiniteScrollHelper = this.scrollPager;
        if (infiniteScrollHelper != null) {
            infiniteScrollHelper.setLoading(false);
        }
        swipeRefreshLayout.setRefreshing(true);
        refresh();
        return true;
    }

    public final boolean tryRestoreFocus() {
        // Does nothing and returns false unless a focus request is pending and the fragment is
        // added, has a view, is resumed and has an adapter.
        if (!this.pendingFocus || !isAdded() || this.binding == null) {
            return false;
        }
        if (!isResumed()) {
            return false;
        }
        if (this.adapter == null) {
            return false;
        }
        Activity activity = getActivity();
        View currentFocus = activity != null ? activity.getCurrentFocus() : null;
        // Focus on the RecyclerView itself falls through, so focus moves to the first item. Focus
        // anywhere inside the list counts as done. For example, focus on a card's child walks up
        // to the card, then to the recycler, which matches, so pendingFocus is cleared and false
        // is returned.
        if (currentFocus != null) {
            FavListBinding favListBinding = this.binding;
            Intrinsics.checkNotNull(favListBinding);
            if (!currentFocus.equals(favListBinding.recycler)) {
                FavListBinding favListBinding2 = this.binding;
                Intrinsics.checkNotNull(favListBinding2);
                RecyclerView recyclerView = favListBinding2.recycler;
                Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler");
                // Focus already inside the list: leave it where it is
                while (currentFocus != null) {
                    if (currentFocus == recyclerView) {
                        this.pendingFocus = false;
                        return false;
                    }
                    ViewParent parent = currentFocus.getParent();
                    currentFocus = parent instanceof View ? (View) parent : null;
                }
            }
        }
        FavItemAdapter favItemAdapter = this.adapter;
        if (favItemAdapter != null) {
            // With no items, the list itself takes focus and pendingFocus stays set, so a later
            // call can move focus to the first item once items arrive.
            if (favItemAdapter.items.size() <= 0) {
                FavListBinding favListBinding3 = this.binding;
                Intrinsics.checkNotNull(favListBinding3);
                favListBinding3.recycler.requestFocus();
                return true;
            }
            FavListBinding favListBinding4 = this.binding;
            Intrinsics.checkNotNull(favListBinding4);
            RecyclerView recyclerView2 = favListBinding4.recycler;
            Intrinsics.checkNotNullExpressionValue(recyclerView2, "recycler");
            // Posted so that it runs after pending layout; the runnable clears pendingFocus once
            // focus lands.
            recyclerView2.post(new FocusFirstRunnable(this, recyclerView2, 0));
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    public final void refresh() {
        if (this.refreshing) {
            InfiniteScrollHelper infiniteScrollHelper = this.scrollPager;
            if (infiniteScrollHelper != null) {
                infiniteScrollHelper.setLoading(false);
            }
        }
        this.pagingState.invalidate();
        this.seenKeys.clear();
        InfiniteScrollHelper infiniteScrollHelper2 = this.scrollPager;
        if (infiniteScrollHelper2 != null) {
            infiniteScrollHelper2.reset();
        }
        FavItemAdapter favItemAdapter = this.adapter;
        if (favItemAdapter != null) {
            // The adapter is emptied before loading, so the grid shows nothing until the first
            // page arrives.
            favItemAdapter.replaceItems(EmptyList.INSTANCE);
            loadMore(true);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }
}
