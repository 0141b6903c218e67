/*
 * Shows the items of one favorite folder in a grid that loads more pages as the user scrolls and
 * reloads on pull-to-refresh. onCreateView builds the binding from four required child views.
 * onViewCreated applies the UI text scale to the title, creates the adapter once, wires the grid,
 * scroll listeners and refresh listener, and starts the first load. reload resets the paging state
 * (seen keys, page number, end and loading flags) and increments reloadGeneration before calling
 * requestPage. requestPage launches the loader coroutine on the view lifecycle scope, passing the
 * generation it read at launch, and does nothing while a load is running or after the end was
 * reached.
 */
package app.bangumi.detail;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import java.util.HashSet;

import app.danmaku.CallbackAdapter;
import card.CardDefaults;
import app.card.FavItemAdapter;
import app.card.Preconditions;
import app.textfield.ClickHandler;
import data.DataSourceFactory;
import app.ui.actions.FocusHandler;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ranges.RangesKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import ui.TextStyles;
import app.nav.NavItemBinding;
import app.dynamic.LoadMoreScrollListener;
import app.net.api.AppSession;
import app.playback.settings.Preferences;
import app.focus.FocusUtilsKt;
import app.focus.InfiniteScrollHelper;
import app.focus.LoadTrigger;
import app.focus.SystemBarHelper;
import app.focus.TextScaler;
import app.feed.BiliJsonUtil;
import app.player.layout.ActionSession;
import views.FragmentFavFolderDetailBinding;

public final class FavFolderDetailFragment extends androidx.fragment.app.Fragment implements FocusHandler {

    /**
     * Each lazy value is computed on first access and cached for the fragment's lifetime;
     * getMediaId reads this one as a Number and converts it to long.
     */
    public final Lazy mediaIdLazy = LazyKt.lazy(new FolderLambda(this, 1));
    public final Lazy titleLazy = LazyKt.lazy(new FolderLambda(this, 6));

    public FragmentFavFolderDetailBinding binding;
    public FavItemAdapter adapter;

    /**
     * Guards requestPage against overlapping loads; it is set just before a launch and cleared by
     * reload.
     */
    public boolean loading;
    /**
     * Once set, requestPage stops launching loads; reload clears it so a refresh can page again
     * from the start.
     */
    public boolean endReached;
    /**
     * Incremented by every reload and read by requestPage at launch, so each loader carries the
     * generation that was current when it started, e.g. 3 before a reload and 4 after it.
     */
    public int reloadGeneration = 0;
    /**
     * Set by onViewCreated, reload and refreshList; preloadInitialPage acts only while it is true.
     */
    public boolean reloadPending = false;

    /**
     * Cleared on every reload together with nextPage going back to 1, so a refreshed list starts
     * from an empty key set and page 1.
     */
    public final HashSet seenKeys = new HashSet<>();
    public int nextPage = 1;

    public InfiniteScrollHelper loadMoreController;
    /**
     * lastScale remembers the scale already applied so the title is not resized again for the same
     * value; onDestroyView clears it so a new view gets scaled. baseTextSize keeps the title's
     * unscaled size so scaling always starts from it instead of from an already scaled size.
     */
    public Float lastScale;
    public Float baseTextSize;

    /**
     * Does nothing unless a reload is pending and a view binding exists; it hands the RecyclerView
     * and the current item count to the focus helper.
     */
    public static final void preloadInitialPage(FavFolderDetailFragment fragment) {
        if (fragment.reloadPending) {
            FragmentFavFolderDetailBinding current = fragment.binding;
            if (current != null) {
                RecyclerView recycler = current.recycler;
                FolderLambda onDone = new FolderLambda(fragment, 0);
                FavItemAdapter items = fragment.adapter;
                FocusUtilsKt.focusWithinOrScroll(recycler, items.items.size(), onDone, false,
                        new FolderListener(fragment, 0));
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each required child is looked up in order, and id is updated before every lookup so
        // that, when one is missing, the exception names the first view that was not found.
        View view = inflater.inflate(2131558477, container, false);
        int id = 2131361909;
        ImageButton btnBack = (ImageButton) ViewBindings.findChildViewById(view, 2131361909);
        if (btnBack != null) {
            id = 2131362368;
            RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(view, 2131362368);
            if (recycler != null) {
                id = 2131362471;
                SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, 2131362471);
                if (swipeRefresh != null) {
                    id = 2131362620;
                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, 2131362620);
                    if (tvTitle != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        binding = new FragmentFavFolderDetailBinding(root, btnBack, recycler, swipeRefresh, tvTitle);
                        return root;
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; id still holds that view's id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        // The helper is detached before the field is dropped, and the adapter is unhooked from the
        // old RecyclerView because the adapter field survives the view and is reused by the next
        // onViewCreated.
        InfiniteScrollHelper helper = loadMoreController;
        if (helper != null) {
            helper.detach();
        }
        loadMoreController = null;
        lastScale = null;
        if (binding != null) {
            binding.recycler.setAdapter(null);
        }
        binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Context context = requireContext();
        // When AppSession.prefs is null a new Preferences is built from the application context;
        // it is used only for this call and not stored.
        Preferences prefs = AppSession.prefs;
        if (prefs == null) {
            // prefs not set up yet: build them from the application context
            Object companion = Preferences.Companion;
            prefs = new Preferences(context.getApplicationContext());
        }
        // Clamps the stored UI scale to the range 0.7 to 1.4, e.g. 2.0 becomes 1.4 and 0.5 becomes
        // 0.7.
        float scale = RangesKt.coerceIn(prefs.getUiScale(), 0.7F, 1.4F);
        ImageButton btnBack = binding.btnBack;
        Resources resources = getResources();
        SystemBarHelper.applyIndicatorSize(btnBack, resources, scale);

        // The span count is recomputed from the current resources on every resume; nothing happens
        // if the layout manager is not a GridLayoutManager.
        RecyclerView.LayoutManager lm = binding.recycler.getLayoutManager();
        GridLayoutManager manager = lm instanceof GridLayoutManager ? (GridLayoutManager) lm : null;
        if (manager != null) {
            manager.setSpanCount(TextStyles.computeSpanCount(getResources()));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        binding.btnBack.setOnClickListener(new ClickHandler(this, 7));

        // A blank title, empty or only whitespace, is replaced by a string resource.
        String title = (String) titleLazy.getValue();
        if (StringsKt.isBlank(title)) {
            title = getString(2131820771);
        }
        binding.tvTitle.setText(title);

        Context context = requireContext();
        Preferences prefs = AppSession.prefs;
        if (prefs == null) {
            // prefs not set up yet: build them from the application context
            Object companion = Preferences.Companion;
            prefs = new Preferences(context.getApplicationContext());
        }
        float scale = RangesKt.coerceIn(prefs.getUiScale(), 0.7F, 1.4F);
        FragmentFavFolderDetailBinding current = binding;
        if (current != null) {
            // coerceIn lets NaN through unchanged, so this guard maps NaN, and any infinite or
            // non-positive value, to 1.0.
            float uiScale = (Float.isInfinite(scale) || Float.isNaN(scale) || !(scale > 0.0F)) ? 1.0F : scale;
            Float last = lastScale;
            // Text is rescaled only when no scale has been applied to this view yet or the scale
            // has changed.
            if (last == null || last.floatValue() != uiScale) {
                TextScaler scaler = FocusUtilsKt.getScaledResources(requireContext(), uiScale);
                Float base = baseTextSize;
                TextView tv = current.tvTitle;
                float baseSize;
                // The first pass records the title's current size in pixels as the base; later
                // passes reuse it so repeated scaling does not compound.
                if (base != null) {
                    baseSize = base;
                } else {
                    baseSize = tv.getTextSize();
                    baseTextSize = baseSize;
                }
                float target = scaler.scaleTextSize(baseSize, 1.0F);
                // The new size is applied only when it is finite, positive and differs from the
                // current size by more than 0.01 px.
                if (!Float.isInfinite(target) && !Float.isNaN(target) && !(target <= 0.0F)
                        && !(Math.abs(tv.getTextSize() - target) <= 0.01F)) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, target);
                }
                // Recorded even when the size change was skipped, so the same scale is not
                // evaluated again.
                lastScale = uiScale;
            }
        }

        // Built only once per fragment instance; a recreated view reuses the adapter and its
        // items.
        if (adapter == null) {
            Context ctx = requireContext();
            androidx.lifecycle.LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
            app.card.ViewState mediaKey = new app.card.ViewState.RetryState(getMediaId());
            FolderHandler folderHandler = new FolderHandler(this, 2);

            ActionSession session = new ActionSession(
                    ctx, scope, mediaKey, folderHandler,
                    new FolderListener(this, 1),
                    new FolderListener(this, 2));
            adapter = new FavItemAdapter(
                    new FolderHandler(this, 0),
                    new FolderHandler(this, 1),
                    session, null, null, null, null, 120);
        }

        binding.recycler.setAdapter(adapter);
        RecyclerView recycler = binding.recycler;
        recycler.setHasFixedSize(true);

        requireContext();
        GridLayoutManager glm = new GridLayoutManager(requireContext(), TextStyles.computeSpanCount(getResources()));
        recycler.setLayoutManager(glm);
        // Change animations are disabled only when the animator is a SimpleItemAnimator.
        RecyclerView.ItemAnimator itemAnimator = recycler.getItemAnimator();
        androidx.recyclerview.widget.SimpleItemAnimator baseAnimator = itemAnimator instanceof androidx.recyclerview.widget.SimpleItemAnimator ? (androidx.recyclerview.widget.SimpleItemAnimator) itemAnimator : null;
        if (baseAnimator != null) {
            // no change animations
            baseAnimator.setSupportsChangeAnimations(false);
        }
        // Removes listeners already on the RecyclerView so only the one added next is present
        // before the helper attaches.
        recycler.clearOnScrollListeners();

        recycler.addOnScrollListener(new LoadMoreScrollListener(this, 7));

        // A helper from an earlier view is detached before being replaced, so only one helper
        // stays attached.
        InfiniteScrollHelper old = loadMoreController;
        if (old != null) {
            old.detach();
        }
        InfiniteScrollHelper helper = new InfiniteScrollHelper(
                binding.recycler,
                new CallbackAdapter(this, 16),
                new LoadTrigger(28, new FolderLambda(this, 2), true));
        helper.attach();
        loadMoreController = helper;

        binding.swipeRefresh.setOnRefreshListener(new media.source.CallbackAdapter(this, 23));

        // The initial load runs when the fragment is not restoring saved state, or the list is empty.
        if (savedInstanceState == null || adapter.items.size() == 0) {
            reloadPending = true;
            // Focus moves to the list and the refresh spinner shows before the load starts.
            binding.recycler.requestFocus();
            binding.swipeRefresh.setRefreshing(true);
            reload();
        }
    }

    public final long getMediaId() {
        return ((Number) mediaIdLazy.getValue()).longValue();
    }

    /**
     * Returns without launching while loading or endReached is set. loading is set before the
     * launch, so a second call made while the coroutine runs is dropped. The coroutine runs on the
     * view lifecycle scope, which getViewLifecycleOwner requires to exist.
     */
    public final void requestPage(boolean isReset) {
        if (loading) return;
        if (endReached) return;
        final int gen = reloadGeneration;
        loading = true;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FavDetailLoader(this, gen, isReset, null));
    }

    public final NavItemBinding createRequest() {
        // The cache key combines the media id with a fixed prefix, so each folder has its own key.
        String cacheKey = BiliJsonUtil.concat(getMediaId(), "MyFavFolderDetail:");
        return Preconditions.createLoader(cacheKey, new DataSourceFactory(
                        adapter, 5),
                new FolderLambda(this, 4),
                new FolderLambda(this, 5),
                CardDefaults.DEFAULT,
                new PagePairLoader(this, null));
    }

    /**
     * The order matters: loading and endReached are cleared before requestPage, which would
     * otherwise return early, and reloadGeneration is incremented first so the new launch reads
     * the new value, e.g. 4 instead of 3. The adapter must already exist, because its items are
     * replaced with an empty list.
     */
    public final void reload() {
        reloadPending = true;
        InfiniteScrollHelper helper = loadMoreController;
        if (helper != null) helper.setLoading(false);
        seenKeys.clear();
        loading = false;
        endReached = false;
        nextPage = 1;
        reloadGeneration++;
        helper = loadMoreController;
        if (helper != null) helper.reset();
        adapter.replaceItems(EmptyList.INSTANCE);
        requestPage(true);
    }

    @Override
    public final boolean refreshList() {
        FragmentFavFolderDetailBinding b = binding;
        if (b == null) return false;
        if (!isResumed()) return false;
        SwipeRefreshLayout swipeRefresh = b.swipeRefresh;
        // already refreshing
        if (swipeRefresh.isRefreshing()) return true;
        swipeRefresh.setRefreshing(true);
        reloadPending = true;
        InfiniteScrollHelper helper = loadMoreController;
        if (helper != null) helper.setLoading(false);
        reload();
        return true;
    }
}
