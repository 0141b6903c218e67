/*
 * Shows a paged grid in a RecyclerView and keeps keyboard focus sensible while pages load and
 * views are rebuilt. onViewCreated builds the grid, its span count and the InfiniteScrollHelper.
 * onResume starts the first load, and reload or refreshList restart paging through loadTracker and
 * launchLoad, which runs LoadPageJob in the view's lifecycle scope. Outside focus requests set one
 * of three flags and go through tryRestoreFocus. pendingPosition holds a single item to refocus,
 * with retries, through restorePendingFocus and RecyclerFocusRunnable. All view access goes
 * through binding, which exists only between onCreateView and onDestroyView.
 */
package app.live.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.danmaku.CallbackAdapter;
import app.dynamic.LoadMoreScrollListener;
import app.focus.FocusUtilsKt;
import app.focus.InfiniteScrollHelper;
import app.focus.LoadTrigger;
import app.focus.Refreshable;
import app.focus.SystemBarHelper;
import app.layout.LayoutChangeHandler;
import app.loader.PageState;
import app.loader.ResourceLoader;
import logging.AppLog;
import app.net.api.AppSession;
import app.player.layout.FavListBinding;
import app.playback.settings.Preferences;
import app.ui.ActionRunnable;
import app.ui.actions.FocusHandler;
import app.ui.popup.DeferredAction;

import java.util.HashSet;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Live grid screen with swipe-to-refresh, incremental loading and focus restoration.
 */
public final class LiveGridFragment extends androidx.fragment.app.Fragment implements Refreshable, FocusHandler {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view.
     */
    public FavListBinding binding;
    /**
     * Created once and kept across view rebuilds, so loaded items survive a view recreation.
     * onDestroyView only detaches it from the recycler.
     */
    public MultiTypeAdapter adapter;
    /**
     * Bound to the current recycler. It is detached before being replaced in onViewCreated and
     * again in onDestroyView, so no helper outlives its view.
     */
    public InfiniteScrollHelper loader;
    /**
     * Marks that onResume has already started, or decided to skip, the first load for this view.
     * onDestroyView clears it so a rebuilt, empty view loads again.
     */
    public boolean pendingRefresh = false;
    /**
     * -1 never equals a real width, so the first updateSpanCount after a reset always computes a
     * count.
     */
    public int lastSpanWidth = -1; // Tracks the RecyclerView width used for the current span count.
    /**
     * Adapter position waiting to receive focus. It stays set until focus lands, the position
     * falls out of range, or a first-item or tab request replaces it.
     */
    public Integer pendingPosition = null;
    /**
     * Remaining focus attempts for pendingPosition. RecyclerFocusRunnable lowers it by one per
     * failed attempt and falls back once the result is zero or below.
     */
    public int retryCount = 0;
    // Remember the grid position that should receive focus when returning to the grid.
    public Integer savedPosition = null;
    // True when top tabs requested keyboard focus.
    public boolean focusToTabs = false;
    // True when the next grid focus should jump to the last remembered item.
    public boolean focusToLast = false;
    // True when the next grid focus should jump to the first grid item.
    public boolean focusToFirst = false;

    /** Clears the pending focus targets. */
    public final void resetFlags() {
        focusToTabs = false;
        focusToLast = false;
        focusToFirst = false;
    }
    // Set when a refresh clears the grid.
    public boolean refreshedOnce = false;
    /**
     * Read lazily through LiveGridArgReader kind 2. getSourceName returns it, and onCreateView
     * logs it.
     */
    public final Lazy sourceLazy = LazyKt.lazy(new LiveGridArgReader(this, 2));
    public final Lazy tabsEnabled = LazyKt.lazy(new LiveGridArgReader(this, 0));
    /**
     * Cleared on every reload, together with loadTracker.invalidate.
     */
    public final HashSet loadedKeys = new HashSet<>();
    /**
     * Holds the paging state read by launchLoad: loading, endReached, generation and nextKey.
     */
    public final ResourceLoader loadTracker = new ResourceLoader(1);

    @Override
    public final boolean refreshList() {
        // Returns false only when there is no view or the fragment is not resumed. A refresh
        // already running counts as handled and is not started twice.
        FavListBinding bindingObj = binding;
        if (bindingObj == null) {
            return false;
        }
        if (!isResumed()) {
            return false;
        }
        SwipeRefreshLayout srl = bindingObj.swipeRefresh;
        if (srl.isRefreshing()) {
            return true;
        }
        // The spinner is set before reload, so a second call while it shows returns early instead
        // of reloading again.
        srl.setRefreshing(true);
        reload(true);
        return true;
    }

    @Override
    public final boolean onSidebarEnter() {
        // Sidebar entry sends focus to the top tabs.
        return enterTabFocus();
    }

    @Override
    public final boolean handleBack() {
        // Back sends focus to the first grid item.
        return enterFirstFocus();
    }

    @Override
    public final boolean requestDefaultFocus() {
        // Default focus goes to the last remembered grid item.
        return enterLastFocus();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        C3.j.g(layoutInflater, "inflater");
        this.binding = FavListBinding.inflate(layoutInflater, container);
        AppLog log = AppLog.INSTANCE;
        AppLog.debug("LiveGrid", "onCreateView src=" + this.getSourceName() + " t=" + SystemClock.uptimeMillis());
        FavListBinding bindingObj = this.binding;
        C3.j.d(bindingObj);
        SwipeRefreshLayout root = bindingObj.root;
        C3.j.f(root, "getRoot(...)");
        // The binding's root SwipeRefreshLayout becomes the fragment view.
        return root;
    }

    /** Binds the fragment view and wires up UI listeners. */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        C3.j.g(view, "view");
        // The adapter is built only on first creation. A rebuilt view reuses it and its items.
        if (this.adapter == null) {
            MultiTypeAdapter newAdapter = new MultiTypeAdapter(new PageMerger(this, 1), 1);
            this.adapter = newAdapter;
        }
        FavListBinding adapterBinding = this.binding;
        C3.j.d(adapterBinding);
        MultiTypeAdapter currentAdapter = this.adapter;
        androidx.recyclerview.widget.SimpleItemAnimator itemAnim = null;
        if (currentAdapter == null) {
            C3.j.r("adapter");
            throw null;
        }
        adapterBinding.recycler.setAdapter(currentAdapter);
        FavListBinding gridBinding = this.binding;
        C3.j.d(gridBinding);
        // Tells RecyclerView that item changes don't alter its own size, so it can skip some full
        // relayouts.
        gridBinding.recycler.setHasFixedSize(true);
        gridBinding = this.binding;
        C3.j.d(gridBinding);
        requireContext();
        Preferences prefs = AppSession.prefs;
        if (prefs == null) {
            C3.j.r("prefs");
            throw null;
        }
        // A positive grid span from preferences overrides the width-based count and goes through
        // G3.d_2.f with bounds 1 and 6. Zero or below selects the automatic count.
        int overrideCols = prefs.getGridSpan();
        int targetCols;
        if (overrideCols > 0) {
            targetCols = G3.d_2.f(overrideCols, 1, 6);
        } else {
            // The automatic count starts from the display width in dp, for example 1920 px at
            // density 2.0 gives 960 dp. onResume later recomputes it from the recycler's own
            // width.
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            float density = metrics.density;
            float dp = (float)metrics.widthPixels / density;
            Context context = requireContext();
            Preferences scalePrefs;
            try {
                scalePrefs = AppSession.prefs;
                if (scalePrefs == null) {
                    C3.j.r("prefs");
                    throw null;
                }
            } catch (kotlin.UninitializedPropertyAccessException e) {
                // If reading preferences throws UninitializedPropertyAccessException, a fresh
                // Preferences on the application context supplies the UI scale instead.
                Object companion = Preferences.Companion;
                Context applicationContext = context.getApplicationContext();
                C3.j.f(applicationContext, "getApplicationContext(...)");
                scalePrefs = new Preferences(applicationContext);
            }
            // The UI scale goes through G3.d_2.e with bounds 0.7 and 1.4 before computeSpanCount
            // uses it.
            targetCols = SystemBarHelper.computeSpanCount(dp, G3.d_2.e(scalePrefs.getUiScale(), 0.7F, 1.4F), overrideCols);
        }

        GridLayoutManager glm = new GridLayoutManager(requireContext(), targetCols);
        gridBinding.recycler.setLayoutManager(glm);
        FavListBinding animBinding = this.binding;
        C3.j.d(animBinding);
        RecyclerView.ItemAnimator animator = animBinding.recycler.getItemAnimator();
        if (animator instanceof androidx.recyclerview.widget.SimpleItemAnimator) {
            itemAnim = (androidx.recyclerview.widget.SimpleItemAnimator)animator;
        }

        if (itemAnim != null) {
            // Change animations are turned off so an item rebound in place is not cross-faded.
            itemAnim.setSupportsChangeAnimations(false);
        }

        FavListBinding binding = this.binding;
        C3.j.d(binding);
        // Removes any scroll listeners already on the recycler, so only the LoadMoreScrollListener
        // added next is attached.
        binding.recycler.clearOnScrollListeners();
        binding = this.binding;
        C3.j.d(binding);
        binding.recycler.addOnScrollListener(new LoadMoreScrollListener(this, 5));
        binding = this.binding;
        C3.j.d(binding);
        binding.recycler.addOnLayoutChangeListener(new LayoutChangeHandler(this, 2));
        binding = this.binding;
        C3.j.d(binding);
        RecyclerView rv = binding.recycler;
        C3.j.f(rv, "recycler");
        // Posted so the ActionRunnable runs on the UI thread after the current setup has finished.
        rv.post(new ActionRunnable(10, this, binding));
        InfiniteScrollHelper oldLoader = this.loader;
        if (oldLoader != null) {
            // The previous helper is detached before a new one is attached to this view's
            // recycler.
            oldLoader.detach();
        }

        binding = this.binding;
        C3.j.d(binding);
        RecyclerView rvLoader = binding.recycler;
        C3.j.f(rvLoader, "recycler");
        InfiniteScrollHelper newLoader = new InfiniteScrollHelper(rvLoader, new CallbackAdapter(this, 10), new LoadTrigger(30, new LiveGridArgReader(this, 1), false));
        newLoader.attach();
        this.loader = newLoader;
        binding = this.binding;
        C3.j.d(binding);
        binding.swipeRefresh.setOnRefreshListener(new media.source.CallbackAdapter(this, 18));
    }

    /** Leaves the fragment view and releases view-scoped references. */
    @Override
    public final void onDestroyView() {
        // Reset so onResume runs the first-load check again for the next view.
        this.pendingRefresh = false;
        InfiniteScrollHelper currentLoader = this.loader;
        if (currentLoader != null) {
            currentLoader.detach();
        }

        this.loader = null;
        // -1 matches no real width, so the next view's first updateSpanCount computes a count.
        this.lastSpanWidth = -1;
        if (this.binding != null) {
            // The adapter field outlives the view, so detaching it here stops the kept adapter
            // from referencing the old RecyclerView.
            this.binding.recycler.setAdapter(null);
        }
        this.binding = null;
        super.onDestroyView();
    }

    /**
     * Restarts paging from the start. Both modes invalidate the tracker and forget loaded keys.
     * Only a clearing reload also drops pending focus state and the helper's loading flag.
     */
    public final void reload(boolean clearGridFirst) {
        if (clearGridFirst) {
            // Grid is about to be cleared. Any pending focus restoration is stale here.
            refreshedOnce = true;
            pendingPosition = null;
            retryCount = 0;
            resetFlags();

            // The pager no longer waits for a page.
            if (loader != null) {
                loader.setLoading(false);
            }
        }
        loadTracker.invalidate();
        loadedKeys.clear();
        launchLoad(true);
    }

    /** Focuses the pending grid position, retrying after layout when its holder is missing. */
    public final boolean restorePendingFocus() {
        // Returns true when focus landed or a scroll-and-retry was posted. Without a view, while
        // not resumed, or without an adapter, it returns false but keeps pendingPosition so
        // onResume can try again.
        Integer pending = this.pendingPosition;
        if (pending != null) {
            int position = pending;
            FavListBinding current = binding;
            if (current == null) {
                return false;
            }
            if (!isResumed()) {
                return false;
            }
            MultiTypeAdapter currentAdapter = this.adapter;
            if (currentAdapter == null) {
                return false;
            }
            int size = currentAdapter.items.size();
            // Valid positions run from 0 to size-1, and an empty grid also passes so the position
            // can wait for data. With 10 items, position 12 drops the request while position 3
            // goes on.
            if (position >= 0 && (size <= 0 || position < size)) {
                RecyclerView recycler = current.recycler;
                C3.j.f(recycler, "recycler");
                FragmentActiveCheck activeCheck = new FragmentActiveCheck(this, current, 2);
                // With no items, focus tries the outside target, then the current tab, then the
                // recycler. pendingPosition is kept for when items arrive.
                if (size <= 0) {
                    if (!focusOutside() && !focusCurrentTab()) {
                        recycler.requestFocus();
                    }
                    return false;
                }
                // Returns null for positions that are not laid out, such as items scrolled off
                // screen.
                RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null && itemView.requestFocus()) {
                        this.pendingPosition = null;
                        retryCount = 0;
                        return true;
                    }
                }
                // Otherwise a kind 0 RecyclerFocusRunnable scrolls to the position and then tries
                // focus in a later message. Each step first checks the same FragmentActiveCheck.
                recycler.post(new RecyclerFocusRunnable(activeCheck, recycler, position, activeCheck, this));
                return true;
            }
            // Out-of-range positions are dropped for good, along with their retry count.
            this.pendingPosition = null;
            retryCount = 0;
        }
        return false;
    }

    /** Refreshes the span count, starts the first load and restores focus. */
    @Override
    public final void onResume() {
        super.onResume();
        // Forced so a changed grid-span preference takes effect even when the width is unchanged.
        this.updateSpanCount(true);
        // The first-load check runs once per view. An empty grid starts a non-clearing reload with
        // the spinner, while a grid that still holds items from the kept adapter loads nothing.
        if (!this.pendingRefresh) {
            MultiTypeAdapter adapter = this.adapter;
            if (adapter != null) {
                if (adapter.items.size() == 0) {
                    FavListBinding binding = this.binding;
                    C3.j.d(binding);
                    SwipeRefreshLayout srl = binding.swipeRefresh;
                    if (!srl.isRefreshing()) {
                        binding = this.binding;
                        C3.j.d(binding);
                        binding.swipeRefresh.setRefreshing(true);
                        // A non-clearing reload keeps any pending focus state, since no shown
                        // items are being discarded.
                        this.reload(false);
                        this.pendingRefresh = true;
                    }
                } else {
                    this.pendingRefresh = true;
                }
            }
        }
        // restorePendingFocus runs first. While it leaves pendingPosition set, tryRestoreFocus
        // returns false, so a single-item restore takes priority over the flags.
        this.restorePendingFocus();
        this.tryRestoreFocus();
    }

    public final boolean focusOutside() {
        // Asks the view with a fixed resource id in the parent fragment's view to take focus.
        // Returns false when there is no parent view or no such view, or when the view refuses
        // focus.
        androidx.fragment.app.Fragment parent = getParentFragment();
        if (parent != null) {
            View parentView = parent.getView();
            if (parentView != null) {
                View target = parentView.findViewById(2131361909);
                if (target == null) {
                    return false;
                }
                return target.requestFocus();
            }
        }
        return false;
    }

    public final boolean focusCurrentTab() {
        androidx.fragment.app.Fragment parent = getParentFragment();
        if (parent != null) {
            View parentView = parent.getView();
            if (parentView != null) {
                com.google.android.material.tabs.TabLayout tabLayout = (com.google.android.material.tabs.TabLayout) parentView.findViewById(2131362473);
                if (tabLayout == null) {
                    return false;
                }
                // The TabLayout's first child is used as the strip holding one view per tab.
                // Without that ViewGroup, the method gives up.
                View firstChild = tabLayout.getChildAt(0);
                Integer selected = null;
                ViewGroup tabStrip;
                if (firstChild instanceof ViewGroup) {
                    tabStrip = (ViewGroup) firstChild;
                } else {
                    tabStrip = null;
                }
                if (tabStrip == null) {
                    return false;
                }
                // getSelectedTabPosition gives -1 when no tab is selected, which falls back to tab
                // 0. A selection of 2 focuses the strip's child 2.
                Integer position = tabLayout.getSelectedTabPosition();
                if (position.intValue() >= 0) {
                    selected = position;
                }
                View tab = tabStrip.getChildAt(selected != null ? selected.intValue() : 0);
                if (tab != null) {
                    // Returns true once a tab view exists, whether or not requestFocus succeeded.
                    tab.requestFocus();
                    return true;
                }
            }
        }
        return false;
    }

    public final String getSourceName() {
        return (String) sourceLazy.getValue();
    }

    public final void launchLoad(boolean refresh) {
        PageState state = loadTracker.state;
        // Nothing is launched while loadTracker reports a load in progress or the end reached.
        if (!state.loading && !state.endReached) {
            long generation = state.generation;
            // nextKey is read as the page number, and the generation and start time are captured
            // now. They are handed to LoadPageJob together with refresh.
            int page = ((Number) state.nextKey).intValue();
            long uptimeMillis = SystemClock.uptimeMillis();
            // The job runs in the view lifecycle scope, so it ends with the view.
            // getViewLifecycleOwner throws when there is no view, so callers need one.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadPageJob(this, refresh, page, uptimeMillis, generation, null));
        }
    }

    /** Moves focus to the tabs, the first item or the remembered item, as requested. */
    public final boolean tryRestoreFocus() {
        // With no focus request set, there is nothing to do.
        if (!focusToTabs && !focusToLast && !focusToFirst) {
            return false;
        }
        // Acts only when the fragment is added, has a view, is resumed and has no pendingPosition.
        if (isAdded() && binding != null) {
            if (!isResumed()) {
                return false;
            }
            if (pendingPosition != null) {
                return false;
            }
            Activity activity = getActivity();
            View currentFocus;
            if (activity != null) {
                currentFocus = activity.getCurrentFocus();
            } else {
                currentFocus = null;
            }
            if (currentFocus != null) {
                FavListBinding focusBinding = binding;
                C3.j.d(focusBinding);
                // When focus already sits inside the grid, below the recycler itself, the request
                // may already be met. The loop walks up from the focused view looking for the
                // recycler as an ancestor.
                if (!currentFocus.equals(focusBinding.recycler)) {
                    FavListBinding gridBinding = binding;
                    C3.j.d(gridBinding);
                    RecyclerView recycler = gridBinding.recycler;
                    C3.j.f(recycler, "recycler");
                    View view = currentFocus;
                    while (view != null) {
                        if (view == recycler) {
                            FavListBinding holderBinding = binding;
                            C3.j.d(holderBinding);
                            RecyclerView.ViewHolder holder = holderBinding.recycler.findContainingViewHolder(currentFocus);
                            Integer position;
                            if (holder != null) {
                                int adapterPosition = holder.getBindingAdapterPosition();
                                position = adapterPosition;
                                if (adapterPosition == -1) {
                                    position = null;
                                }
                            } else {
                                position = null;
                            }
                            // For a first-item request, focus already on item 0 satisfies it:
                            // position 0 is remembered and the flags are cleared. Focus on any
                            // other item breaks out of the loop so focus moves below.
                            if (focusToFirst) {
                                if (position == null || position.intValue() != 0) {
                                    break;
                                }
                                this.savedPosition = 0;
                                resetFlags();
                                return false;
                            }
                            // For a last-item or tab request, focus already inside the grid counts
                            // as handled. The focused item's position is remembered and the flags
                            // are cleared without moving focus.
                            FavListBinding saveBinding = binding;
                            C3.j.d(saveBinding);
                            RecyclerView savedRecycler = saveBinding.recycler;
                            C3.j.f(savedRecycler, "recycler");
                            RecyclerView.ViewHolder focusedHolder = savedRecycler.findContainingViewHolder(currentFocus);
                            if (focusedHolder != null) {
                                int focusedPosition = focusedHolder.getBindingAdapterPosition();
                                if (focusedPosition != -1) {
                                    this.savedPosition = focusedPosition;
                                }
                            }
                            resetFlags();
                            return false;
                        }
                        ViewParent parent = view.getParent();
                        if (parent instanceof View) {
                            view = (View) parent;
                            continue;
                        }
                        view = null;
                    }
                }
            }
            androidx.fragment.app.Fragment parentFragment = getParentFragment();
            View parentView;
            if (parentFragment != null) {
                parentView = parentFragment.getView();
            } else {
                parentView = null;
            }
            com.google.android.material.tabs.TabLayout tabLayout;
            if (parentView != null) {
                tabLayout = (com.google.android.material.tabs.TabLayout) parentView.findViewById(2131362473);
            } else {
                tabLayout = null;
            }
            tabCheck: {
                if (focusToTabs) {
                    // Keep the tab request while focus is still inside the tab layout.
                    if (currentFocus != null && tabLayout != null) {
                        while (currentFocus != null) {
                            if (currentFocus == tabLayout) {
                                break tabCheck;
                            }
                            ViewParent parent = currentFocus.getParent();
                            if (parent instanceof View) {
                                currentFocus = (View) parent;
                                continue;
                            }
                            currentFocus = null;
                        }
                    }
                    // The tab request is dropped once focus is outside the tab layout, so the grid
                    // target below applies.
                    focusToTabs = false;
                }
            }
            MultiTypeAdapter currentAdapter = this.adapter;
            if (currentAdapter == null) {
                return false;
            }
            // An empty grid gives focus to the recycler itself, and the flags stay set for when
            // items arrive.
            if (currentAdapter.items.size() <= 0) {
                FavListBinding emptyBinding = binding;
                C3.j.d(emptyBinding);
                emptyBinding.recycler.requestFocus();
                return true;
            }
            MultiTypeAdapter sizedAdapter = this.adapter;
            if (sizedAdapter == null) {
                C3.j.r("adapter");
                throw null;
            }
            int size = sizedAdapter.items.size();
            int target;
            Integer saved;
            // Only a last-item request, with no tab or first-item request, and a remembered
            // position targets that position, passed with bounds 0 and size-1 through G3.d_2.f.
            // Every other case targets item 0.
            if (!focusToTabs && !focusToFirst && focusToLast && (saved = this.savedPosition) != null) {
                target = G3.d_2.f(saved, 0, size - 1);
            } else {
                target = 0;
            }
            FavListBinding targetBinding = binding;
            if (targetBinding == null) {
                return false;
            }
            RecyclerView targetRecycler = targetBinding.recycler;
            C3.j.f(targetRecycler, "recycler");
            // True means the move was requested, and the retries may finish it later.
            FocusUtilsKt.requestFocusWithRetry(targetRecycler, target, false, new FragmentActiveCheck(this, targetBinding, 1), new DeferredAction(this, target, 5));
            return true;
        }
        return false;
    }

    public final boolean enterFirstFocus() {
        // Sets only the first-item flag and drops any pending single-item focus, which would
        // otherwise block tryRestoreFocus. When not resumed, it stores the request, returns true
        // and leaves the move to onResume.
        focusToFirst = true;
        focusToTabs = false;
        focusToLast = false;
        pendingPosition = null;
        retryCount = 0;
        if (!isResumed()) {
            return true;
        }
        return tryRestoreFocus();
    }

    public final boolean enterLastFocus() {
        // Unlike the first-item and tab requests, this keeps pendingPosition and retryCount, so a
        // pending item restore still runs ahead of it.
        focusToLast = true;
        focusToTabs = false;
        focusToFirst = false;
        if (!isResumed()) {
            return true;
        }
        return tryRestoreFocus();
    }

    public final boolean enterTabFocus() {
        // Like enterFirstFocus, it clears pending item focus so the tab request is not blocked,
        // and defers to onResume when not resumed.
        focusToTabs = true;
        focusToLast = false;
        focusToFirst = false;
        pendingPosition = null;
        retryCount = 0;
        if (!isResumed()) {
            return true;
        }
        return tryRestoreFocus();
    }

    /** Recomputes the grid span count when the usable width changed or when forced. */
    public final void updateSpanCount(boolean force) {
        FavListBinding current = binding;
        if (current == null) {
            return;
        }
        RecyclerView recycler = current.recycler;
        C3.j.f(recycler, "recycler");
        RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
        GridLayoutManager manager;
        if (layoutManager instanceof GridLayoutManager) {
            manager = (GridLayoutManager) layoutManager;
        } else {
            manager = null;
        }
        if (manager == null) {
            return;
        }
        // Usable width excludes padding. For example, 1280 px minus 40 px on each side is 1200 px,
        // which is 600 dp at density 2.0.
        int width = recycler.getWidth() - recycler.getPaddingLeft() - recycler.getPaddingRight();
        if (width < 0) {
            width = 0;
        }
        // A zero width means the recycler has no layout yet. Returning without recording it lets
        // the next call try again.
        if (width <= 0) {
            return;
        }
        // Unforced calls skip the work when the width matches the one last used.
        if (!force && width == lastSpanWidth) {
            return;
        }
        lastSpanWidth = width;
        float dp = width / getResources().getDisplayMetrics().density;
        Preferences prefs = AppSession.prefs;
        if (prefs == null) {
            C3.j.r("prefs");
            throw null;
        }
        int overrideCols = prefs.getGridSpan();
        int spanCount;
        if (overrideCols > 0) {
            spanCount = G3.d_2.f(overrideCols, 1, 6);
        } else {
            Context context = requireContext();
            Preferences scalePrefs;
            try {
                scalePrefs = AppSession.prefs;
                if (scalePrefs == null) {
                    C3.j.r("prefs");
                    throw null;
                }
            } catch (kotlin.UninitializedPropertyAccessException e) {
                Object companion = Preferences.Companion;
                Context applicationContext = context.getApplicationContext();
                C3.j.f(applicationContext, "getApplicationContext(...)");
                scalePrefs = new Preferences(applicationContext);
            }
            spanCount = SystemBarHelper.computeSpanCount(dp, G3.d_2.e(scalePrefs.getUiScale(), 0.7F, 1.4F), overrideCols);
        }
        // The span count is set only when it differs from the current one.
        if (spanCount != manager.getSpanCount()) {
            manager.setSpanCount(spanCount);
        }
    }
}
