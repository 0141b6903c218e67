package app.bangumi.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.updetail.ActionLambda;
import app.live.ui.MultiTypeAdapter;
import callbacks.CallbackAdapter;
import app.ui.actions.FocusHandler;
import layout.TextStyles;
import refresh.RefreshListenerAdapter;
import app.playback.settings.LazyValue;
import app.focus.InfiniteScrollHelper;
import app.focus.LoadTrigger;
import views.FragmentFavListBinding;

/**
 * A list of favourite folders with pull-to-refresh and scroll-triggered loading. Focus and scroll
 * requests made too early are kept and applied on resume.
 */
public final class FavListFragment extends g0.o_2 implements RefreshableTarget, FocusHandler {

    public FragmentFavListBinding binding;
    public MultiTypeAdapter adapter;
    public boolean pendingLoad;
    public int loadGeneration;
    public Integer pendingScrollIndex;
    public boolean focusPending;
    public InfiniteScrollHelper loadMoreController;

    @Override
    public final View D(LayoutInflater inflater, ViewGroup container) {
        FragmentFavListBinding b = FragmentFavListBinding.inflate(inflater, container);
        this.binding = b;
        SwipeRefreshLayout root = b.root;
        return root;
    }

    @Override
    public final void E() {
        // Reset so that the next view gets its own initial-load decision in I().
        pendingLoad = false;
        InfiniteScrollHelper helper = loadMoreController;
        if (helper != null) {
            helper.detach();
        }
        loadMoreController = null;
        binding = null;
        R = true;
    }

    @Override
    public final void I() {
        R = true;
        RecyclerView recycler = binding.recycler;
        w1.V_2 layoutManager = recycler.getLayoutManager();

        StaggeredGridLayoutManager sglm =
                layoutManager instanceof StaggeredGridLayoutManager
                        ? (StaggeredGridLayoutManager) layoutManager
                        : null;

        if (sglm != null) {
            int spanCount = TextStyles.getSpanCount(u());
            sglm.j1(spanCount);
        }

        // The decision is made once per view. An empty list starts a load unless a refresh is
        // already showing, and a non-empty list just marks the decision as made.
        if (!pendingLoad) {
            MultiTypeAdapter a = adapter;
            if (a != null) {
                if (a.items.size() == 0) {
                    if (!binding.swipeRefresh.r) {
                        binding.swipeRefresh.setRefreshing(true);
                        requestLoad();
                        pendingLoad = true;
                    }
                } else {
                    pendingLoad = true;
                }
            }
        }
        scrollToPendingIndex();
        tryRestoreFocus();
    }

    @Override
    public final void M(View view, Bundle savedInstanceState) {
        if (adapter == null) {
            adapter = new MultiTypeAdapter(new ActionLambda(this, 7), (byte) 0);
        }
        FragmentFavListBinding fb = binding;
        fb.recycler.setAdapter(adapter);
        fb.recycler.setHasFixedSize(true);

        int spanCount = TextStyles.getSpanCount(u());
        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(spanCount);
        lm.h1();
        fb.recycler.setLayoutManager(lm);

        w1.Q_2 itemAnimator = fb.recycler.getItemAnimator();
        w1.o_2 baseAnimator = itemAnimator instanceof w1.o_2 ? (w1.o_2) itemAnimator : null;
        if (baseAnimator != null) {
            // no change animations
            baseAnimator.g = false;
        }

        InfiniteScrollHelper old = loadMoreController;
        if (old != null) {
            old.detach();
        }
        InfiniteScrollHelper helper = new InfiniteScrollHelper(
                fb.recycler,
                new CallbackAdapter(this, 17),
                new LoadTrigger(30, new LazyValue(this, 11), false));
        helper.attach();
        loadMoreController = helper;

        fb.swipeRefresh.setOnRefreshListener(new RefreshListenerAdapter(this, 24));
    }

    /**
     * Returns true when focus was requested. Returns false when there is nothing to do or focus
     * already sits inside the list; the latter also clears the pending flag.
     */
    public final boolean tryRestoreFocus() {
        if (!focusPending) return false;
        if (!x() || binding == null) return false;
        if (!y()) return false;
        if (adapter == null) return false;
        Activity activity = p();
        View currentFocus = activity != null ? activity.getCurrentFocus() : null;
        // Focus on the recycler itself does not count as inside the list, so it is moved on to an
        // item.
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
        // With no items, the list itself takes focus and focusPending stays set, so a later call
        // can move focus to the first item.
        if (adapter.items.size() <= 0) {
            binding.recycler.requestFocus();
            return true;
        }
        RecyclerView recycler2 = binding.recycler;
        recycler2.post(new FocusFirstItemRunnable(this, recycler2, 0));
        return true;
    }

    public final void requestLoad() {
        // Each load gets a new number, one higher than the last.
        int gen = ++loadGeneration;
        K3.D_2.f(androidx.lifecycle.F_2.b(w()), null, new FavListLoader(gen, this, null), 3);
    }

    public final void scrollToPendingIndex() {
        Integer idx = pendingScrollIndex;
        if (idx == null) return;
        int target = idx;
        if (binding == null) return;
        // An index outside the current items is left pending, so it can apply once more items
        // exist.
        if (target < 0 || target >= adapter.items.size()) return;
        RecyclerView recycler = binding.recycler;
        recycler.post(new ScrollToPositionRunnable(this, recycler, target, 0));
    }

    @Override
    public final boolean onEnterContent() {
        return onFocusDown();
    }

    /**
     * When y() is false, the request is only recorded and reported as handled. I() applies it
     * later through tryRestoreFocus.
     */
    @Override
    public final boolean activateList() {
        focusPending = true;
        if (!y()) return true;
        return tryRestoreFocus();
    }

    @Override
    public final boolean onFocusRequest() {
        return activateList();
    }

    @Override
    public final boolean onFocusDown() {
        return activateList();
    }

    @Override
    public final boolean refreshFromTop() {
        FragmentFavListBinding b = binding;
        if (b == null) return false;
        if (!y()) return false;
        SwipeRefreshLayout swipeRefresh = b.swipeRefresh;
        // already refreshing
        if (swipeRefresh.r) return true;
        swipeRefresh.setRefreshing(true);
        requestLoad();
        return true;
    }
}
