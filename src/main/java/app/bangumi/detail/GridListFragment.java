/*
 * A paged grid fragment whose adapter is created once and outlives its views. The binding, scroll
 * helper and refresh listener are rebuilt on each onViewCreated and torn down in onDestroyView.
 * onResume updates the span count and starts the first load if the adapter is empty. Focus
 * requests set focusPending, and focusFirstItem carries them out once the fragment is resumed.
 * Each load bumps loadId and hands that generation to a ClearCacheTask in the view lifecycle
 * scope.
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

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.card.FavItemAdapter;
import app.danmaku.CallbackAdapter;
import app.focus.InfiniteScrollHelper;
import app.focus.LoadTrigger;
import app.player.layout.ActionSession;
import app.player.layout.FavListBinding;
import ui.TextStyles;
import app.ui.actions.FocusHandler;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class GridListFragment extends androidx.fragment.app.Fragment implements RefreshableTarget, FocusHandler {
    public FavListBinding binding;
    public FavItemAdapter adapter;
    /**
     * True once a first load was started or found unnecessary. It is reset in onDestroyView so the
     * next resume checks again.
     */
    public boolean loadRequested;
    /**
     * Counter bumped on every load. Its new value goes to the launched task as the generation.
     */
    public int loadId;
    /**
     * Set by activateList. It is cleared here only when focus is found already inside the list.
     */
    public boolean focusPending;
    /**
     * Set only by refreshList.
     */
    public boolean refreshing;
    /**
     * Belongs to the current view; detached and nulled whenever the view goes away or is rebuilt.
     */
    public InfiniteScrollHelper paginator;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        FavListBinding inflated = FavListBinding.inflate(inflater, group);
        this.binding = inflated;
        SwipeRefreshLayout root = inflated.root;
        return root;
    }

    @Override
    public final void onDestroyView() {
        this.loadRequested = false;
        InfiniteScrollHelper helper = this.paginator;
        if (helper != null) {
            // Detached before the reference is dropped, so it no longer acts on the recycler being
            // destroyed.
            helper.detach();
        }

        this.paginator = null;
        if (this.binding != null) {
            // Unhooks the long-lived adapter from the recycler that is about to be destroyed.
            this.binding.recycler.setAdapter(null);
        }
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        FavListBinding current = this.binding;
        // The span count is recomputed from current resources on every resume. It applies only
        // when a GridLayoutManager is installed.
        RecyclerView.LayoutManager layoutManager = current.recycler.getLayoutManager();
        GridLayoutManager gridManager;
        if (layoutManager instanceof GridLayoutManager) {
            gridManager = (GridLayoutManager) layoutManager;
        } else {
            gridManager = null;
        }

        if (gridManager != null) {
            Resources resources = getResources();
            gridManager.setSpanCount(TextStyles.computeSpanCount(resources));
        }

        // First load: an empty adapter starts a load with the spinner shown, and a filled one is
        // marked done. If the adapter is null or a refresh is already showing, the flag stays
        // false and the next resume tries again.
        if (!this.loadRequested) {
            FavItemAdapter currentAdapter = this.adapter;
            if (currentAdapter != null) {
                if (currentAdapter.items.size() == 0) {
                    if (!this.binding.swipeRefresh.isRefreshing()) {
                        this.binding.swipeRefresh.setRefreshing(true);
                        this.startLoad();
                        this.loadRequested = true;
                    }
                } else {
                    this.loadRequested = true;
                }
            }
        }

        // Returns at once unless a focus request is pending.
        this.focusFirstItem();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Built once per fragment instance; later view recreations reuse it.
        if (this.adapter == null) {
            Context context = requireContext();
            androidx.lifecycle.LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
            Object source = app.card.ViewState.Loading.INSTANCE;
            LikeActionHandler sessionActionHandler = new LikeActionHandler(this, 2);
            LikeClickHandler clickHandler = new LikeClickHandler(this, 0);
            LikeClickHandler secondClickHandler = new LikeClickHandler(this, 1);
            ActionSession session = new ActionSession(context, scope, source, sessionActionHandler, clickHandler, secondClickHandler);
            LikeActionHandler firstActionHandler = new LikeActionHandler(this, 0);
            LikeActionHandler secondActionHandler = new LikeActionHandler(this, 1);
            this.adapter = new FavItemAdapter(firstActionHandler, secondActionHandler, session, null, null, null, null, 120);
        }

        FavListBinding current = this.binding;
        current.recycler.setAdapter(this.adapter);
        current = this.binding;
        current.recycler.setHasFixedSize(true);
        current = this.binding;
        requireContext();
        Resources resources = getResources();
        int spanCount = TextStyles.computeSpanCount(resources);
        GridLayoutManager gridManager = new GridLayoutManager(requireContext(), spanCount);
        current.recycler.setLayoutManager(gridManager);
        current = this.binding;
        RecyclerView.ItemAnimator itemAnimator = current.recycler.getItemAnimator();
        androidx.recyclerview.widget.SimpleItemAnimator defaultAnimator = null;
        if (itemAnimator instanceof androidx.recyclerview.widget.SimpleItemAnimator) {
            defaultAnimator = (androidx.recyclerview.widget.SimpleItemAnimator) itemAnimator;
        }

        if (defaultAnimator != null) {
            // Change animations are turned off when the animator supports the switch.
            defaultAnimator.setSupportsChangeAnimations(false);
        }

        // Any helper still held is detached first, so at most one helper is attached to the
        // recycler.
        InfiniteScrollHelper previous = this.paginator;
        if (previous != null) {
            previous.detach();
        }

        current = this.binding;
        RecyclerView recycler = current.recycler;
        CallbackAdapter scrollCallback = new CallbackAdapter(this, 19);
        LikePageStateSupplier pageState = new LikePageStateSupplier(this, 0);
        LoadTrigger trigger = new LoadTrigger(28, pageState, true);
        InfiniteScrollHelper helper = new InfiniteScrollHelper(recycler, scrollCallback, trigger);
        helper.attach();
        this.paginator = helper;
        current = this.binding;
        // Pull-to-refresh is wired after the scroll helper.
        current.swipeRefresh.setOnRefreshListener(new media.source.CallbackAdapter(this, 26));
    }

    /**
     * Returns true when focus was requested or scheduled. It returns false when nothing is
     * pending, when the fragment is not added, resumed, bound or given an adapter, or when focus
     * already lies inside the list. focusPending is not cleared when focus is requested.
     */
    public final boolean focusFirstItem() {
        if (!this.focusPending) {
            return false;
        }
        if (this.isAdded() && this.binding != null) {
            if (!this.isResumed()) {
                return false;
            }
            if (this.adapter == null) {
                return false;
            }

            Activity activity = this.getActivity();
            View currentFocus;
            if (activity != null) {
                currentFocus = activity.getCurrentFocus();
            } else {
                currentFocus = null;
            }

            if (currentFocus != null) {
                // If the recycler itself has focus, the ancestor walk is skipped and focus is
                // requested again below. Otherwise the walk climbs parents from the focused view.
                if (!currentFocus.equals(this.binding.recycler)) {
                    RecyclerView recycler = this.binding.recycler;
                    // Focus already inside the list: nothing left to do.
                    while (currentFocus != null) {
                        if (currentFocus == recycler) {
                            this.focusPending = false;
                            return false;
                        }

                        ViewParent parent = currentFocus.getParent();
                        if (parent instanceof View) {
                            currentFocus = (View) parent;
                            continue;
                        }
                        currentFocus = null;
                    }
                }
            }

            // With no items there is no child to focus, so the recycler itself takes focus.
            if (this.adapter.items.size() <= 0) {
                this.binding.recycler.requestFocus();
                return true;
            }

            RecyclerView recycler = this.binding.recycler;
            // The first-item focus runs on a later pass, after layout.
            recycler.post(new LikeFocusRunnable(this, recycler, 0));
            return true;
        }
        return false;
    }

    public final void startLoad() {
        // Pre-increment: a loadId of 3 launches generation 4 and leaves 4 stored.
        int generation = ++this.loadId;
        // Launched in the view lifecycle scope, so the coroutine is cancelled when the view is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearCacheTask(generation, this, null));
    }

    @Override
    public final boolean handleBack() {
        // Back, sidebar entry and default focus all go through activateList.
        return this.requestDefaultFocus();
    }

    @Override
    public final boolean activateList() {
        // The request is recorded first, so a fragment that is not resumed returns true and
        // onResume completes it.
        this.focusPending = true;
        if (!this.isResumed()) {
            return true;
        }
        return this.focusFirstItem();
    }

    @Override
    public final boolean onSidebarEnter() {
        return this.activateList();
    }

    @Override
    public final boolean requestDefaultFocus() {
        return this.activateList();
    }

    @Override
    public final boolean refreshList() {
        // Returns false without a view or when not resumed. It returns true without a new load if
        // a refresh is already showing.
        FavListBinding current = this.binding;
        if (current == null) {
            return false;
        }
        if (!this.isResumed()) {
            return false;
        }

        SwipeRefreshLayout swipeRefresh = current.swipeRefresh;
        if (swipeRefresh.isRefreshing()) {
            return true;
        }

        swipeRefresh.setRefreshing(true);
        this.refreshing = true;
        InfiniteScrollHelper helper = this.paginator;
        if (helper != null) {
            // The helper's loading state is reset before the fresh load starts.
            helper.setLoading(false);
        }

        this.startLoad();
        return true;
    }
}
