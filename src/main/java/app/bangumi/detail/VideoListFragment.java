/*
 * A fragment showing a grid of video cards with pull-to-refresh and infinite scrolling, acting as
 * a refreshable, focusable page for a tabbed host. onViewCreated builds the FavItemAdapter once
 * per fragment instance, wiring CardActionHandler and CardCallbacks to this fragment, and rebuilds
 * the grid layout, paginator and refresh listener for each new view. onResume updates the span
 * count, starts the first load or reloads existing items, then carries out any pending focus.
 * Focus requests set pendingFocus, and tryFocusContent carries them out directly or through a
 * posted VideoListFocusFirstItemRunnable. Each reload bumps loadGeneration and launches a
 * LoadPageJob with it.
 */
package app.bangumi.detail;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.card.FavItemAdapter;
import app.focus.InfiniteScrollHelper;
import app.focus.LoadTrigger;
import androidx.fragment.app.Fragment;
import media.source.CallbackAdapter;
import app.ui.actions.FocusHandler;
import androidx.recyclerview.widget.SimpleItemAnimator;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import ui.TextStyles;
import app.player.layout.ActionSession;
import app.player.layout.FavListBinding;

public final class VideoListFragment extends Fragment implements RefreshableTarget, FocusHandler {
    /**
     * Outlives the view: onDestroyView only cuts the recycler's link to it, so items survive view
     * recreation.
     */
    public FavItemAdapter adapter;
    /**
     * Set in onCreateView and null after onDestroyView; callbacks test it to learn whether a view
     * exists.
     */
    public FavListBinding binding;
    /**
     * Reset on each onDestroyView, so the next onResume decides again whether a first load is
     * needed.
     */
    public boolean initialLoaded;
    /**
     * Incremented per reload and handed to the LoadPageJob it launches, so each job carries the
     * generation it was started for.
     */
    public int loadGeneration;
    /**
     * Set by refreshList when a load comes from an explicit refresh request.
     */
    public boolean manualRefresh;
    /**
     * A focus request waiting for the list. activateList sets it; it is cleared once focus is
     * inside the recycler or the first-item task has run.
     */
    public boolean pendingFocus;
    /**
     * Attached per view, and detached before it is replaced or the view is destroyed.
     */
    public InfiniteScrollHelper paginator;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = FavListBinding.inflate(inflater, container);
        SwipeRefreshLayout swipeRefreshLayout = this.binding.root;
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "getRoot(...)");
        return swipeRefreshLayout;
    }

    @Override
    public final void onDestroyView() {
        this.initialLoaded = false;
        InfiniteScrollHelper infiniteScrollHelper = this.paginator;
        if (infiniteScrollHelper != null) {
            infiniteScrollHelper.detach();
        }
        this.paginator = null;
        if (this.binding != null) {
            // Removing the adapter lets the long-lived adapter drop its link to the destroyed
            // recycler.
            this.binding.recycler.setAdapter(null);
        }
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        FavListBinding current = this.binding;
        // onResume assumes the view exists and throws if binding is null.
        Intrinsics.checkNotNull(current);
        RecyclerView.LayoutManager layoutManager = current.recycler.getLayoutManager();
        GridLayoutManager gridLayoutManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
        if (gridLayoutManager != null) {
            Resources resources = getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
            // Recomputed on every resume, so the column count follows the current resources.
            gridLayoutManager.setSpanCount(TextStyles.computeSpanCount(resources));
        }
        // First load for this view. With no items and no refresh showing, it shows the spinner,
        // loads and marks the list loaded. With items already present, it only marks the list
        // loaded. With no adapter, initialLoaded stays false.
        if (!this.initialLoaded) {
            FavItemAdapter adapter2 = this.adapter;
            if (adapter2 != null) {
                if (adapter2.items.size() == 0) {
                    FavListBinding binding2 = this.binding;
                    Intrinsics.checkNotNull(binding2);
                    if (!binding2.swipeRefresh.isRefreshing()) {
                        FavListBinding binding3 = this.binding;
                        Intrinsics.checkNotNull(binding3);
                        binding3.swipeRefresh.setRefreshing(true);
                        reloadPage();
                        this.initialLoaded = true;
                    }
                } else {
                    this.initialLoaded = true;
                }
            }
        }
        FavListBinding binding4 = this.binding;
        // Existing items are reloaded on every resume unless a refresh is running. Right after the
        // first load above, the items are still empty and the spinner is on, so this does not
        // start a second load.
        if (binding4 != null && this.initialLoaded) {
            FavItemAdapter adapter3 = this.adapter;
            if (adapter3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            if (adapter3.items.size() > 0 && !binding4.swipeRefresh.isRefreshing()) {
                reloadPage();
            }
        }
        tryFocusContent();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Built only once, so after a view is recreated the same adapter and its items are
        // reattached.
        if (this.adapter == null) {
            Context c11 = requireContext();
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
            Object defaults = app.card.ViewState.Ready.INSTANCE;
            // Kind 2 opens the whole list. CardCallbacks kind 0 opens a card, and kind 1 restores
            // focus after a removal.
            CardActionHandler openAllHandler = new CardActionHandler(this, 2);
            CardCallbacks menuCallback = new CardCallbacks(this, 0);
            CardCallbacks removedCallback = new CardCallbacks(this, 1);
            ActionSession actionSession = new ActionSession(c11, scope, defaults, openAllHandler, menuCallback, removedCallback);
            // Kinds 0 and 1 become the adapter's first two callbacks: kind 0 starts playback and
            // kind 1 opens the card.
            CardActionHandler cardActionHandler = new CardActionHandler(this, 0);
            CardActionHandler cardActionHandler2 = new CardActionHandler(this, 1);
            this.adapter = new FavItemAdapter(cardActionHandler, cardActionHandler2, actionSession, null, null, null, null, 120);
        }
        FavListBinding binding1 = this.binding;
        Intrinsics.checkNotNull(binding1);
        FavItemAdapter favItemAdapter = this.adapter;
        SimpleItemAnimator simpleAnimator = null;
        if (favItemAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        binding1.recycler.setAdapter(favItemAdapter);
        FavListBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        binding2.recycler.setHasFixedSize(true);
        FavListBinding binding3 = this.binding;
        Intrinsics.checkNotNull(binding3);
        requireContext();
        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        int spanCount = TextStyles.computeSpanCount(resources);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), spanCount);
        binding3.recycler.setLayoutManager(gridLayoutManager);
        FavListBinding binding4 = this.binding;
        Intrinsics.checkNotNull(binding4);
        RecyclerView.ItemAnimator itemAnimator = binding4.recycler.getItemAnimator();
        // Turning off change animations stops the crossfade when an item's contents update in
        // place.
        if (itemAnimator instanceof SimpleItemAnimator) {
            simpleAnimator = (SimpleItemAnimator) itemAnimator;
        }
        if (simpleAnimator != null) {
            simpleAnimator.setSupportsChangeAnimations(false);
        }
        // An earlier paginator, if one is still present, is detached before the new one replaces
        // it.
        InfiniteScrollHelper infiniteScrollHelper = this.paginator;
        if (infiniteScrollHelper != null) {
            infiniteScrollHelper.detach();
        }
        FavListBinding binding5 = this.binding;
        Intrinsics.checkNotNull(binding5);
        RecyclerView recycler = binding5.recycler;
        Intrinsics.checkNotNullExpressionValue(recycler, "recycler");
        app.danmaku.CallbackAdapter loadMoreAction = new app.danmaku.CallbackAdapter(this, 20);
        // The paginator loads only while the fragment has its view and is resumed.
        HasContentCheck canLoad = new HasContentCheck(this, 0);
        LoadTrigger loadTrigger = new LoadTrigger(28, canLoad, true);
        InfiniteScrollHelper infiniteScrollHelper2 = new InfiniteScrollHelper(recycler, loadMoreAction, loadTrigger);
        infiniteScrollHelper2.attach();
        this.paginator = infiniteScrollHelper2;
        FavListBinding binding6 = this.binding;
        Intrinsics.checkNotNull(binding6);
        // CallbackAdapter of kind 28 answers the swipe-to-refresh gesture.
        CallbackAdapter callbackAdapter2 = new CallbackAdapter(this, 28);
        binding6.swipeRefresh.setOnRefreshListener(callbackAdapter2);
    }

    /**
     * Carries out a pending focus request. Returns true when focus was requested or scheduled, and
     * false when nothing was pending, the fragment isn't ready, or focus was already inside the
     * list.
     */
    public final boolean tryFocusContent() {
        if (!this.pendingFocus) {
            return false;
        }
        // A fragment that is not added or has no view falls through to the final false and keeps
        // pendingFocus set for a later call.
        if (isAdded() && this.binding != null) {
            if (!isResumed()) {
                return false;
            }
            if (this.adapter == null) {
                return false;
            }
            Activity activity = getActivity();
            View currentFocus;
            if (activity != null) {
                currentFocus = activity.getCurrentFocus();
            } else {
                currentFocus = null;
            }
            // Focus on the recycler itself is not treated as being inside the list, so it still
            // moves on to the first item.
            if (currentFocus != null) {
                FavListBinding binding1 = this.binding;
                Intrinsics.checkNotNull(binding1);
                if (!currentFocus.equals(binding1.recycler)) {
                    FavListBinding binding2 = this.binding;
                    Intrinsics.checkNotNull(binding2);
                    RecyclerView recycler = binding2.recycler;
                    Intrinsics.checkNotNullExpressionValue(recycler, "recycler");
                    // Focus already inside the list: nothing left to do
                    while (currentFocus != null) {
                        if (currentFocus == recycler) {
                            this.pendingFocus = false;
                            return false;
                        }
                        // Walks up the parents until a parent that isn't a View, the root of the
                        // hierarchy, ends the loop.
                        ViewParent parent = currentFocus.getParent();
                        if (parent instanceof View) {
                            currentFocus = (View) parent;
                            continue;
                        }
                        currentFocus = null;
                    }
                }
            }
            FavItemAdapter favItemAdapter = this.adapter;
            if (favItemAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // With an empty list, focus goes to the recycler itself and pendingFocus stays set.
            if (favItemAdapter.items.size() <= 0) {
                FavListBinding binding1 = this.binding;
                Intrinsics.checkNotNull(binding1);
                binding1.recycler.requestFocus();
                return true;
            }
            FavListBinding binding1 = this.binding;
            Intrinsics.checkNotNull(binding1);
            RecyclerView recycler = binding1.recycler;
            Intrinsics.checkNotNullExpressionValue(recycler, "recycler");
            // Posted so the first item can be laid out first; the runnable clears pendingFocus.
            recycler.post(new VideoListFocusFirstItemRunnable(this, recycler, 0));
            return true;
        }
        return false;
    }

    public final void reloadPage() {
        // Pre-increment, so the first reload gets generation 1.
        int generation = ++this.loadGeneration;
        // Launched in the view lifecycle's scope, so the job is cancelled when the view is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadPageJob(generation, this, null));
    }

    @Override
    public final boolean handleBack() {
        return requestDefaultFocus();
    }

    @Override
    public final boolean activateList() {
        // Set first, so a fragment that is not yet resumed still takes focus on its next onResume,
        // which calls tryFocusContent.
        this.pendingFocus = true;
        if (!isResumed()) {
            // Reports success now and leaves the focus itself for later.
            return true;
        }
        return tryFocusContent();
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
        FavListBinding binding2 = this.binding;
        // Without a view, or while not resumed, the refresh is refused with false.
        if (binding2 == null) {
            return false;
        }
        if (!isResumed()) {
            return false;
        }
        SwipeRefreshLayout swipeRefreshLayout = binding2.swipeRefresh;
        if (swipeRefreshLayout.isRefreshing()) {
            // A refresh already running counts as handled, and no second load starts.
            return true;
        }
        swipeRefreshLayout.setRefreshing(true);
        this.manualRefresh = true;
        InfiniteScrollHelper infiniteScrollHelper = this.paginator;
        if (infiniteScrollHelper != null) {
            // Resets the paginator's loading state before the new load begins.
            infiniteScrollHelper.setLoading(false);
        }
        reloadPage();
        return true;
    }
}
