/*
 * Shows a grid of feed items in a RecyclerView with swipe-to-refresh and an InfiniteScrollHelper
 * that asks for more pages, each load running as a coroutine on the view lifecycle. It also keeps
 * pending scroll and focus requests: a scroll position, or one of three exclusive focus flags
 * (parent tab, content, header). These can be recorded at any time but are served only once the
 * fragment is resumed and its view exists. A pending scroll position blocks focus handling until
 * requestItemFocus consumes it, so onResume and updateChrome try the scroll first. The adapter
 * outlives the view and is reattached in onViewCreated.
 */
package app.live.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.actions.FocusHandler;
import app.net.api.AppSession;
import app.ui.popup.DeferredAction;
import app.focus.DeferredRunnable;
import app.focus.FocusUtilsKt;
import app.focus.InfiniteScrollHelper;
import app.focus.LoadTrigger;
import app.focus.Refreshable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import app.player.layout.FavListBinding;
import app.playback.settings.Preferences;
import app.danmaku.CallbackAdapter;
import app.updetail.ActionLambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FeedFragment extends Fragment implements Refreshable, FocusHandler {
    public boolean refreshing;

    /**
     * Read lazily from the fragment arguments on first access; the area id defaults to 0 and the
     * title to an empty string when absent.
     */
    public final Lazy parentAreaId = LazyKt.lazy(new ParentArgsProvider(this, 2));
    public final Lazy parentTitle = LazyKt.lazy(new ParentArgsProvider(this, 3));

    public FavListBinding binding;
    public MultiTypeAdapter adapter;
    /**
     * Detached and replaced in onViewCreated and dropped in onDestroyView, so at most one helper
     * is attached to the current RecyclerView.
     */
    public InfiniteScrollHelper scrollListener;
    public boolean loading;
    /**
     * Incremented by every loadPage call, so each load carries its own sequence number.
     */
    public int requestCount;
    public boolean pendingTabFocus;
    public boolean pendingContentFocus;
    public boolean pendingHeaderFocus;
    /**
     * Last adapter position seen holding focus inside the list; a content focus request returns
     * there.
     */
    public Integer lastFocusedPosition;
    /**
     * Adapter position to scroll to and then focus. While set, applyPendingFocus does nothing, and
     * tab requests, header requests and refreshes clear it.
     */
    public Integer pendingScrollPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FavListBinding b = FavListBinding.inflate(inflater, container);
        binding = b;
        return b.root;
    }

    @Override
    public void onDestroyView() {
        // The adapter field is kept for the next view, so the adapter is unset from the
        // RecyclerView here and the scroll helper is detached before the binding is dropped.
        loading = false;
        InfiniteScrollHelper it = scrollListener;
        if (it != null) it.detach();
        scrollListener = null;
        if (binding != null) {
            binding.recycler.setAdapter(null);
        }
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        FavListBinding b = binding;
        // The span is recomputed on every resume, so a changed grid preference or screen width
        // takes effect without rebuilding the view.
        RecyclerView.LayoutManager layoutManager = b.recycler.getLayoutManager();
        GridLayoutManager grid = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
        if (grid != null) {
            grid.setSpanCount(computeSpanCount());
        }
        // With no load marked yet, an empty list starts a first, non-reset load under the refresh
        // spinner, and a non-empty list is only marked as loaded. If the spinner is already
        // showing, no load starts and loading stays false.
        if (!loading && adapter != null) {
            if (adapter.items.size() == 0) {
                if (!b.swipeRefresh.isRefreshing()) {
                    b.swipeRefresh.setRefreshing(true);
                    loadPage(false);
                    loading = true;
                }
            } else {
                loading = true;
            }
        }
        // Scroll runs first; applyPendingFocus returns early while a scroll position is still
        // pending.
        scrollToPendingPosition();
        applyPendingFocus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Created once per fragment instance and reused when the view is recreated, so loaded
        // items survive view destruction.
        if (adapter == null) {
            adapter = new MultiTypeAdapter(new ActionLambda(this, 4));
        }

        final FavListBinding b = binding;
        b.recycler.setAdapter(adapter);
        b.recycler.setHasFixedSize(true);
        requireContext();
        int span = computeSpanCount();
        GridLayoutManager lm = new GridLayoutManager(requireContext(), span);
        b.recycler.setLayoutManager(lm);
        RecyclerView.ItemAnimator anim = b.recycler.getItemAnimator();
        // With change animations off, rebound items update in place instead of cross-fading.
        if (anim instanceof androidx.recyclerview.widget.SimpleItemAnimator) {
            ((androidx.recyclerview.widget.SimpleItemAnimator) anim).setSupportsChangeAnimations(false);
        }
        // Old listeners and any previous helper are removed before the new helper is attached;
        // otherwise two helpers would react to the same scroll.
        b.recycler.clearOnScrollListeners();
        InfiniteScrollHelper oldHelper = scrollListener;
        if (oldHelper != null) oldHelper.detach();
        RecyclerView rv = b.recycler;
        C3.j.f(rv, "recycler");
        // The load trigger receives a check (ParentArgsProvider mode 1) that is true only while
        // the binding exists and the fragment is resumed.
        InfiniteScrollHelper helper = new InfiniteScrollHelper(
                rv,
                new CallbackAdapter(this, 9),
                new LoadTrigger(30, (kotlin.jvm.functions.Function0) new ParentArgsProvider(this, 1), false)
        );
        helper.attach();
        scrollListener = helper;
        b.swipeRefresh.setOnRefreshListener(new media.source.CallbackAdapter(this, 17));
    }

    /**
     * Width in dp decides the column count unless the grid span preference is positive, in which
     * case that preference, passed with bounds 1 and 6, is used. For example, 1920 px at density
     * 1.5 is 1280 dp and gives 4; 1600 px at 2.0 is 800 dp and gives 3; 1080 px at 3.0 is 360 dp
     * and gives 2.
     */
    public int computeSpanCount() {
        DisplayMetrics w = getResources().getDisplayMetrics();
        float widthDp = w.widthPixels / w.density;
        Preferences prefs = AppSession.prefs;
        if (prefs == null) C3.j.r("prefs");
        int override = prefs.getGridSpan();
        if (override > 0) return G3.d_2.f(override, 1, 6);
        return widthDp >= 1100 ? 4 : (widthDp >= 800 ? 3 : 2);
    }

    public void loadPage(boolean reset) {
        // Each load gets the next request number and the reset flag. The coroutine runs in the
        // view lifecycle scope, so it is cancelled when the view is destroyed.
        final int req = ++requestCount;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LiveAreaIndexLoader(reset, req, this, null));
    }

    @Override
    public boolean refreshList() {
        // Returns false when there is no view or the fragment is not resumed. Returns true without
        // starting a second load when a refresh is already showing.
        FavListBinding b = binding;
        if (b == null || !isResumed()) return false;
        SwipeRefreshLayout swipe = b.swipeRefresh;
        if (swipe.isRefreshing()) return true;
        refreshing = true;
        // The pending scroll and focus (also the pager's) are dropped before the reset load,
        // so old positions cannot target new items.
        pendingScrollPosition = null;
        clearFocusFlags();
        InfiniteScrollHelper ls = scrollListener;
        // The scroll helper's loading state is reset before the reset load starts.
        if (ls != null) ls.setLoading(false);
        swipe.setRefreshing(true);
        loadPage(true);
        return true;
    }

    public void clearFocusFlags() {
        pendingTabFocus = false;
        pendingContentFocus = false;
        pendingHeaderFocus = false;
    }

    /**
     * Returns true only when a scroll was posted. A negative position, or one not below the item
     * count, is dropped; an empty list or a hidden or inactive view keeps it for a later call. For
     * example, pending 12 with 10 items is cleared, while pending 12 with 0 items waits.
     */
    public boolean scrollToPendingPosition() {
        // start from pendingScrollPosition
        Integer posObj = pendingScrollPosition;
        if (posObj == null) return false;
        int position = posObj;
        // While an area's rooms cover the grid (a resume on return from a room), the position stays
        // pending for the Back that shows the grid again.
        if (!isAdded() || binding == null || !isResumed() || !binding.recycler.isShown()) return false;
        MultiTypeAdapter a = adapter;
        if (a == null) return false;
        if (position < 0) {
            pendingScrollPosition = null;
            return false;
        }
        int count = a.items.size();
        if (count == 0) {
            return false;
        }
        if (position >= count) {
            // reset pending to avoid leaving stale out-of-range scroll
            pendingScrollPosition = null;
            return false;
        }

        FavListBinding b = binding;
        RecyclerView rv = b.recycler;
        // Posting lets the RecyclerView finish any pending layout before ScrollRunnable scrolls
        // and then tries to focus the item.
        rv.post(new ScrollRunnable(this, rv, position, 0));
        return true;
    }

    /**
     * Acts only while the pending position still equals this one, so a request cleared or replaced
     * in the meantime is abandoned.
     */
    public static void requestItemFocus(FeedFragment self, RecyclerView rv, int position, int attemptsLeft) {
        if (!self.isAdded() || self.binding == null || !self.isResumed()) return;
        Integer pending = self.pendingScrollPosition;
        if (pending == null || pending != position) return;

        // Once focus is requested, either on the holder or through the fallbacks, the pending
        // position is cleared.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
        } else {
            // Right after scrolling, the holder may not be laid out yet, so the attempt is
            // reposted with the remaining count and the pending position is kept.
            if (attemptsLeft > 0) {
                rv.post(new DeferredRunnable(self, rv, position, attemptsLeft));
                return;
            }
            // fallback: first item, then the parent's selected tab, then the RecyclerView itself
            RecyclerView.ViewHolder firstHolder = rv.findViewHolderForAdapterPosition(0);
            View first = firstHolder != null ? firstHolder.itemView : null;
            if (first == null || !first.requestFocus()) {
                if (!self.focusParentTab()) rv.requestFocus();
            }
        }

        // the pending position is consumed
        self.pendingScrollPosition = null;
    }

    // Focuses the selected tab in the parent fragment's tab layout.
    public boolean focusParentTab() {
        // Returns true as soon as requestFocus is called on a tab view, whatever that call
        // returns. The TabLayout's first child is used as the strip holding the tab views; with no
        // tab selected (-1), the first tab is used.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            View root = parentFragment.getView();
            if (root != null) {
                com.google.android.material.tabs.TabLayout tabLayout = (com.google.android.material.tabs.TabLayout) root.findViewById(2131362473);
                if (tabLayout == null) {
                    return false;
                }
                View firstChild = tabLayout.getChildAt(0);
                ViewGroup strip = firstChild instanceof ViewGroup ? (ViewGroup) firstChild : null;
                if (strip == null) {
                    return false;
                }
                int selected = tabLayout.getSelectedTabPosition();
                View tab = strip.getChildAt(selected >= 0 ? selected : 0);
                if (tab != null) {
                    tab.requestFocus();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onSidebarEnter() {
        // Sidebar entry asks for header focus, Back asks for the parent tab, and the default
        // request asks for content.
        return requestHeaderFocus();
    }

    @Override
    public boolean handleBack() {
        return requestTabFocus();
    }

    @Override
    public boolean requestDefaultFocus() {
        return requestContentFocus();
    }

    public boolean requestTabFocus() {
        // Each request sets one flag and clears the other two, so only the latest kind is served.
        // When not resumed, it returns true and leaves the request for onResume.
        pendingTabFocus = true;
        pendingContentFocus = false;
        pendingHeaderFocus = false;
        // clear pending item so scrolling won't hijack focus to items
        pendingScrollPosition = null;
        if (!isResumed()) return true;
        return applyPendingFocus();
    }

    public boolean requestContentFocus() {
        // Unlike the tab and header requests, this one leaves a pending scroll position in place,
        // so the scroll wins over it.
        pendingContentFocus = true;
        pendingTabFocus = false;
        pendingHeaderFocus = false;

        if (!isResumed()) return true;
        return applyPendingFocus();
    }

    public boolean requestHeaderFocus() {
        pendingHeaderFocus = true;
        pendingTabFocus = false;
        pendingContentFocus = false;

        // clear pending item so scrolling won't hijack focus
        pendingScrollPosition = null;

        // if not visible yet, keep pending and exit
        if (!isResumed()) return true;

        return applyPendingFocus();
    }

    public boolean applyPendingFocus() {
        // While a scroll is pending, requestItemFocus owns focus, so nothing is done here.
        if (pendingScrollPosition != null) return false;

        if (!pendingTabFocus && !pendingContentFocus && !pendingHeaderFocus) return false;
        if (!isAdded() || binding == null || !isResumed()) return false;

        final Activity activity = getActivity();
        View cur = activity != null ? activity.getCurrentFocus() : null;

        // If focus is already inside the RecyclerView, leave it there and remember its position
        if (cur != null && binding != null && !cur.equals(binding.recycler)) {
            RecyclerView rv = binding.recycler;

            View probe = cur;
            boolean inRv = false;
            while (probe != null) {
                if (probe == rv) { inRv = true; break; }
                ViewParent parent = probe.getParent();
                probe = (parent instanceof View) ? (View) parent : null;
            }

            if (inRv) {
                Integer curPos = null;
                RecyclerView.ViewHolder vh = binding.recycler.findContainingViewHolder(cur);
                if (vh != null) {
                    int pos = vh.getBindingAdapterPosition();
                    if (pos != -1) curPos = pos;
                }

                // A header request while the first item is focused keeps the focus where it is.
                if (pendingHeaderFocus) {
                    // A header request with the first item focused records 0 and ends. With any
                    // other item focused, it goes on and moves focus to item 0.
                    if (curPos != null && curPos == 0) {
                        lastFocusedPosition = 0;
                        clearFocusFlags();
                        return false;
                    }
                } else {
                    // capture current position for remembering only
                    vh = rv.findContainingViewHolder(cur);
                    if (vh != null) {
                        int pos = vh.getBindingAdapterPosition();
                        if (pos != -1) {
                            lastFocusedPosition = pos;
                        }
                    }
                    clearFocusFlags();
                    return false;
                }
            }
        }

        // find the tab layout of the parent fragment
        Fragment parentFragment = getParentFragment();
        View root = parentFragment != null ? parentFragment.getView() : null;
        com.google.android.material.tabs.TabLayout tabLayout = root != null ? (com.google.android.material.tabs.TabLayout) root.findViewById(2131362473) : null;

        // keep a pending tab request only while focus is inside the tab layout
        if (pendingTabFocus) {
            // A tab request survives only if focus is currently inside the parent's tab layout;
            // otherwise its flag is cleared and focus goes to item 0 below.
            boolean tabReachable = false;
            View probe = cur;
            if (tabLayout != null && probe != null) {
                while (probe != null) {
                    if (probe == tabLayout) {
                        tabReachable = true;
                        break;
                    }
                    ViewParent parent = probe.getParent();
                    probe = (parent instanceof View) ? (View) parent : null;
                }
            }
            if (!tabReachable) {
                pendingTabFocus = false;
            }
        }

        if (adapter == null) return false;

        // pick target item
        int size = adapter.items.size();
        // An empty list has nothing to focus, so the RecyclerView itself takes focus and the flags
        // stay set.
        if (size <= 0) {
            // nothing to focus inside the list; best-effort: focus the RecyclerView itself
            binding.recycler.requestFocus();
            return true;
        }

        int target;
        // Tab and header requests target the first item. A content request returns to
        // lastFocusedPosition, passed with bounds 0 and size−1, or falls back to 0; for example, a
        // remembered 8 with 20 items targets 8.
        if (pendingTabFocus || pendingHeaderFocus) {
            target = 0;
        } else if (pendingContentFocus && lastFocusedPosition != null) {
            target = G3.d_2.f(lastFocusedPosition, 0, size - 1);
        } else {
            target = 0;
        }

        FavListBinding bb = binding;
        RecyclerView rv = bb.recycler;
        // ParentArgsProvider mode 0 gives requestFocusWithRetry a check that the view still exists
        // and the fragment is resumed.
        FocusUtilsKt.requestFocusWithRetry(
                rv,
                target,
                false,
                new ParentArgsProvider(this, 0),
                new DeferredAction(this, target, 4)
        );
        return true;
    }

    /** After the areas arrived: a pending scroll or focus request can now be served. */
    public void updateChrome() {
        // A posted scroll goes first; focus flags are applied only when no scroll was posted.
        if (!scrollToPendingPosition()) applyPendingFocus();
    }
}
