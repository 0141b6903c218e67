package pgc.recommend;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;

import app.dynamic.LoadMoreScrollListener;
import app.focus.InfiniteScrollHelper;
import app.focus.LoadTrigger;
import app.focus.Refreshable;
import app.live.ui.MultiTypeAdapter;
import app.net.api.AppSession;
import app.player.layout.FavListBinding;
import app.ui.actions.FocusHandler;
import app.updetail.ActionLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Recommended seasons of one kind (argument "kind": 1 bangumi, 2 drama) as a grid of season cards
 * under pull-to-refresh; it pages on by the server's cursor as the grid scrolls, opens a season's
 * detail on click and gives the focus back to that card on return. The home section's pages and the
 * custom page build it (as PagedFragment and PgcFragment).
 */
public class RecommendFragment extends Fragment implements Refreshable, FocusHandler {
    public FavListBinding binding;
    public MultiTypeAdapter adapter;
    public InfiniteScrollHelper scrollHelper;
    /** Cursor of the next page (null: first page, or no more). */
    private String cursor;
    public String pageToken;
    /** Counts page requests; a result of an older request is dropped. */
    public int requestCounter;
    /** Pages loaded since the last refresh. */
    public int page;
    public boolean hasMore = true;
    public boolean loading;
    public final HashSet<Long> seenIds = new HashSet<>();
    /** Focus the first card once the refreshing load arrives. */
    public boolean pendingRestore;
    /** A card position to focus (posted through ScrollToPositionTask). */
    public Integer focusTarget;
    /** The card position to focus when the focus comes back into the grid. */
    public Integer pendingPosition;
    /** The card that had the focus when it left the grid for a neighbouring tab. */
    public Integer lastFocusedPosition;
    /** The card whose season was opened, focused again on return. */
    public Integer pendingFocusPosition;

    /** The "kind" argument: 1 bangumi, 2 drama. */
    public final int loadKind() {
        return (Integer) new FragmentArgLookup((PagedFragment) this, 0).invoke();
    }

    public final String getCursor() {
        return cursor;
    }

    /** A new cursor also tells whether there is a next page. */
    public final void setCursor(String cursor) {
        this.cursor = cursor;
        this.hasMore = cursor != null;
    }

    public final boolean isLoading() {
        return loading;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FavListBinding.inflate(inflater, container, false);
        return binding.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (adapter == null) {
            adapter = new MultiTypeAdapter(new ActionLambda(this, 2), 2);
        }
        FavListBinding b = binding;
        b.recycler.setLayoutManager(new GridLayoutManager(requireContext(), spanCount()));
        b.recycler.setAdapter(adapter);
        b.recycler.addOnScrollListener(new LoadMoreScrollListener(this, 3));
        InfiniteScrollHelper helper = new InfiniteScrollHelper(b.recycler, new app.danmaku.CallbackAdapter(this, 3),
                new LoadTrigger(8, new FragmentArgLookup((PagedFragment) this, 1), true));
        helper.attach();
        scrollHelper = helper;
        b.swipeRefresh.setOnRefreshListener(() -> load(true));
    }

    /** 番剧每行 (pgc_grid_span), held to 1..6. */
    private static int spanCount() {
        return Math.max(1, Math.min(6, AppSession.prefs.getPgcGridSpan()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The setting may have changed while the settings screen was open.
        ((GridLayoutManager) binding.recycler.getLayoutManager()).setSpanCount(spanCount());
        if (adapter.items.isEmpty()) {
            if (!loading) {
                load(true);
            }
            return;
        }
        Integer returned = pendingFocusPosition;
        if (returned != null) {
            pendingFocusPosition = null;
            focusTarget = returned;
            reloadContent();
        }
    }

    @Override
    public void onDestroyView() {
        InfiniteScrollHelper helper = scrollHelper;
        if (helper != null) {
            helper.detach();
        }
        scrollHelper = null;
        if (binding != null) {
            binding.recycler.setAdapter(null);
        }
        binding = null;
        loading = false;
        super.onDestroyView();
    }

    /** Asks for the next page, or with refresh (swipe refresh) for the first one again. */
    public final void load(boolean refresh) {
        if (binding == null || loading || (!refresh && !hasMore)) {
            return;
        }
        loading = true;
        if (refresh) {
            setCursor(null);
            page = 0;
            seenIds.clear();
            binding.swipeRefresh.setRefreshing(true);
        }
        page++;
        final int requestId = ++requestCounter;
        Function2<CoroutineScope, Continuation<? super Unit>, Object> block =
                (scope, continuation) -> LoadRecommendPageKt.loadRecommendPage(this, requestId, refresh, continuation);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /** An empty grid takes the focus itself, so the focus can still come into the page. */
    public final void updateEmptyState() {
        FavListBinding b = binding;
        if (b != null) {
            b.recycler.setFocusable(adapter.items.isEmpty());
        }
    }

    /** Ends the loading state after a refreshed page is shown. */
    public final void clearState() {
        loading = false;
    }

    /** Drops the pending focus requests (a position to focus was given instead). */
    public final void resetFlags() {
        pendingRestore = false;
        focusTarget = null;
    }

    /** Applies a pending card focus, once the card is laid out. */
    public final void reloadContent() {
        FavListBinding b = binding;
        Integer target = focusTarget;
        if (b == null || target == null) {
            return;
        }
        if (target < 0 || target >= adapter.items.size()) {
            focusTarget = null;
            return;
        }
        b.recycler.post(new ScrollToPositionTask((PagedFragment) this, b.recycler, target, 0));
    }

    private boolean focusInside(RecyclerView recycler) {
        Activity activity = getActivity();
        View focus = activity == null ? null : activity.getCurrentFocus();
        while (focus != null) {
            if (focus == recycler) {
                return true;
            }
            ViewParent parent = focus.getParent();
            focus = parent instanceof View ? (View) parent : null;
        }
        return false;
    }

    // ---- Refreshable / FocusHandler ----

    @Override
    public boolean requestDefaultFocus() {
        FavListBinding b = binding;
        if (b == null) {
            return false;
        }
        if (focusInside(b.recycler)) {
            return true;
        }
        if (adapter.items.isEmpty()) {
            pendingRestore = true;
            return b.recycler.requestFocus();
        }
        Integer position = pendingPosition != null ? pendingPosition : lastFocusedPosition;
        pendingPosition = null;
        focusTarget = position != null && position < adapter.items.size() ? position : Integer.valueOf(0);
        reloadContent();
        return true;
    }

    @Override
    public boolean refreshList() {
        if (binding == null || !isResumed()) {
            return false;
        }
        pendingRestore = focusInside(binding.recycler);
        load(true);
        return true;
    }

    @Override
    public boolean onSidebarEnter() {
        return requestDefaultFocus();
    }
}
