/*
 * Drives the views of the search screen. It owns one adapter per result type and swaps the
 * matching one into the shared results list when a tab is shown. It also rescales the screen's
 * views when the UI scale preference changes, and asks for focus on the query box, key grid,
 * suggestions, tabs and results. A tab index becomes a result type through ListState.mediaTypeOf,
 * and that type's ordinal picks the adapter, the span count, the sort label and the list to clear
 * or fill. Per-screen state lives in the shared ListState: the current tab index, one saved
 * position per tab, the refreshing and focusRequested flags read by handleBack, and the last
 * applied scale ratio that makes applyUiScale relative. showResultsFor, updateEmptyState and
 * scrollToPendingResult return early while the results panel is hidden, and focus moves that need
 * a laid-out list are posted to the view's queue instead of run at once.
 */
package app.search;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import card.CardDefaults;
import app.card.FavItemAdapter;
import app.card.PageStyle;
import app.card.PagedListScreens;
import app.focus.DispatchLambda;
import app.focus.FocusUtilsKt;
import app.focus.InfiniteScrollHelper;
import app.focus.PostLayoutRunnable;
import app.focus.TextScaler;
import app.live.ui.MultiTypeAdapter;
import app.net.api.AppSession;
import app.playback.settings.Preferences;
import app.player.layout.ActionSession;
import app.player.layout.SearchBinding;
import app.ui.popup.DeferredAction;
import app.updetail.MixedListAdapter;

import blbl.cat3399.core.ui.UserScaleTabLayout;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import app.nav.NavItemBinding;
import data.DataSourceFactory;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

/**
 * Keeps no focus or scroll state of its own: positions, flags and the applied scale ratio are read
 * from and written to the ListState passed in, so the same instance must outlive a rebuilt
 * controller if those values are to survive.
 */
public final class SearchController {

    /**
     * Key order for the on-screen keyboard: the 26 letters, then the digits 1 to 9, then 0, giving
     * 36 entries in all.
     */
    public static final List<String> keyboardKeys = CollectionsKt.listOf(
            new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
                    "T", "U", "V", "W", "X", "Y", "Z", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0"});

    public final SearchFragment fragment;
    public final SearchBinding binding;
    /**
     * Shared with the caller; most methods below read currentIndex or positions from it, and
     * handleBack, rememberFocusedPosition and applyUiScale write back into it.
     */
    public final ListState state;
    public final SearchRequests callbacks;

    public final Context context;

    public final FavItemAdapter videoAdapter;
    public final MultiTypeAdapter bangumiAdapter;
    public final MultiTypeAdapter mediaAdapter;
    public final MixedListAdapter userAdapter;
    public final MixedListAdapter historyAdapter;
    public final MixedListAdapter suggestAdapter;
    public final MixedListAdapter hotAdapter;

    public InfiniteScrollHelper listener;

    /** Set only when SearchFragment tears this controller down (it marks it released); tasks posted earlier then do nothing. */
    public boolean hasPendingLoad;

    public SearchController(SearchFragment fragment, SearchBinding binding, ListState state, SearchRequests callbacks) {
        this.fragment = fragment;
        this.binding = binding;
        this.state = state;
        this.callbacks = callbacks;
        // The context comes from the binding's root view, so string lookups and the scaled
        // resources in applyUiScale use the same configuration as the inflated views.
        Context context = binding.root.getContext();
        this.context = context;
        // Each handler receives this controller plus an integer, and that integer is the only
        // thing that tells the handlers built here apart from one another.
        this.historyAdapter = new MixedListAdapter(new KeywordActionHandler(this, 3), (byte) 0);
        this.suggestAdapter = new MixedListAdapter(new KeywordActionHandler(this, 5), '\0');
        this.hotAdapter = new MixedListAdapter(new KeywordActionHandler(this, 2));
        this.bangumiAdapter = new MultiTypeAdapter(new CardClickHandler(this, 4), 2);
        this.mediaAdapter = new MultiTypeAdapter(new CardClickHandler(this, 3), 1);
        this.userAdapter = new MixedListAdapter((kotlin.jvm.functions.Function1) new KeywordActionHandler(this, 6));
        // getViewLifecycleOwner is only available while the fragment has a view, so this
        // constructor has to run after the fragment's view exists and before it is destroyed.
        ActionSession actionSession = new ActionSession(this.context, LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), CardDefaults.DEFAULT,
                new CardClickHandler(this, 2), new KeywordActionHandler(this, 0), new KeywordActionHandler(this, 1));
        // Built last because it needs the ActionSession created just above.
        this.videoAdapter = new FavItemAdapter(new CardClickHandler(this, 0), new CardClickHandler(this, 1), actionSession, null, null, null, null, 120);
    }

    /**
     * The tab layout's first child is the strip that holds one view per tab; the selected tab's
     * view inside that strip is the one given focus.
     */
    public static final void focusSelectedTab(SearchController searchController) {
        View firstChild = searchController.binding.tabLayout.getChildAt(0);
        ViewGroup viewGroup = firstChild instanceof ViewGroup ? (ViewGroup) firstChild : null;
        if (viewGroup != null) {
            SearchBinding searchBinding = searchController.binding;
            int selectedTabPosition = searchBinding.tabLayout.getSelectedTabPosition();
            Integer selected = Integer.valueOf(selectedTabPosition);
            // getSelectedTabPosition reports -1 when no tab is selected; that case falls back to
            // index 0, so the first tab gets focus.
            if (selectedTabPosition < 0) {
                selected = null;
            }
            int index = selected != null ? selected.intValue() : 0;
            View childAt = viewGroup.getChildAt(index);
            // getChildAt returns null for an index past the strip's children, and then nothing is
            // focused.
            if (childAt != null) {
                childAt.requestFocus();
            }
        }
    }

    // Rescales positive layout sizes; scaled sizes never drop below 1px.
    public static final void scaleLayoutSize(TextScaler scaledResources, View view, boolean scaleWidth) {
        boolean widthChanged;
        boolean changed;
        // Without layout params there is nothing to scale; this happens for a view that has not
        // been given params by a parent.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if (scaleWidth) {
            // Only positive widths are scaled, because 0 and the negative MATCH_PARENT (-1) and
            // WRAP_CONTENT (-2) values would lose their meaning if multiplied.
            if (layoutParams.width > 0) {
                int width = scaledResources.scaleInt(layoutParams.width, 0);
                if (width < 1) {
                    width = 1;
                }
                widthChanged = false;
                if (layoutParams.width != width) {
                    layoutParams.width = width;
                    widthChanged = true;
                }
            } else {
                widthChanged = false;
            }
        } else {
            widthChanged = false;
        }
        if (layoutParams.height <= 0) {
            changed = widthChanged;
        } else {
            int height = scaledResources.scaleInt(layoutParams.height, 0);
            if (height < 1) {
                height = 1;
            }
            changed = widthChanged;
            if (layoutParams.height != height) {
                layoutParams.height = height;
                changed = true;
            }
        }
        // setLayoutParams is called only when a size actually moved, which avoids a needless
        // layout request when the scale leaves the size unchanged.
        if (changed) {
            view.setLayoutParams(layoutParams);
        }
    }

    public static final void scaleMargins(TextScaler scaledResources, View view, boolean scaleStart, boolean scaleTop, boolean scaleEnd) {
        boolean startChanged;
        boolean changed;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Views whose params carry no margins are skipped entirely.
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        if (marginLayoutParams == null) {
            return;
        }
        if (scaleStart) {
            // Start and end margins are used instead of left and right so the scaling follows
            // layout direction; margins are floored at 0, not 1, because a zero margin is valid.
            int marginStart = scaledResources.scaleInt(marginLayoutParams.getMarginStart(), 0);
            if (marginStart < 0) {
                marginStart = 0;
            }
            startChanged = false;
            if (marginLayoutParams.getMarginStart() != marginStart) {
                marginLayoutParams.setMarginStart(marginStart);
                startChanged = true;
            }
        } else {
            startChanged = false;
        }
        if (scaleTop) {
            int topMargin = scaledResources.scaleInt(marginLayoutParams.topMargin, 0);
            if (topMargin < 0) {
                topMargin = 0;
            }
            changed = startChanged;
            if (marginLayoutParams.topMargin != topMargin) {
                marginLayoutParams.topMargin = topMargin;
                changed = true;
            }
        } else {
            changed = startChanged;
        }
        // A changed end margin folds into the same flag, so the three sides still cost a single
        // setLayoutParams call.
        if (scaleEnd) {
            int marginEnd = scaledResources.scaleInt(marginLayoutParams.getMarginEnd(), 0);
            if (marginEnd < 0) {
                marginEnd = 0;
            }
            if (marginLayoutParams.getMarginEnd() != marginEnd) {
                marginLayoutParams.setMarginEnd(marginEnd);
                changed = true;
            }
        }
        if (changed) {
            view.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Sides that are not scaled keep their current padding, and the four values go out in one
     * setPadding call.
     */
    public static final void scalePadding(TextScaler scaledResources, View view, boolean scaleLeft, boolean scaleTop, boolean scaleRight, boolean scaleBottom) {
        int paddingLeft;
        int paddingTop;
        int paddingRight;
        int paddingBottom;
        if (scaleLeft) {
            paddingLeft = scaledResources.scaleInt(view.getPaddingLeft(), 0);
            // A negative scaled padding is raised to 0.
            if (paddingLeft < 0) {
                paddingLeft = 0;
            }
        } else {
            paddingLeft = view.getPaddingLeft();
        }
        if (scaleTop) {
            paddingTop = scaledResources.scaleInt(view.getPaddingTop(), 0);
            if (paddingTop < 0) {
                paddingTop = 0;
            }
        } else {
            paddingTop = view.getPaddingTop();
        }
        if (scaleRight) {
            paddingRight = scaledResources.scaleInt(view.getPaddingRight(), 0);
            if (paddingRight < 0) {
                paddingRight = 0;
            }
        } else {
            paddingRight = view.getPaddingRight();
        }
        if (scaleBottom) {
            paddingBottom = scaledResources.scaleInt(view.getPaddingBottom(), 0);
            if (paddingBottom < 0) {
                paddingBottom = 0;
            }
        } else {
            paddingBottom = view.getPaddingBottom();
        }
        // setPadding triggers a layout request, so it is skipped when no side changed.
        if (paddingLeft != view.getPaddingLeft() || paddingTop != view.getPaddingTop() || paddingRight != view.getPaddingRight()
                || paddingBottom != view.getPaddingBottom()) {
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    public static final void scaleTextSize(TextScaler scaledResources, TextView textView) {
        // getTextSize is in pixels, and unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled pixel
        // size is set directly without the font scale being applied a second time.
        textView.setTextSize(0, G3.d_2.a(scaledResources.scaleTextSize(textView.getTextSize(), 0.0f), 1.0f));
    }

    public static final void showSearchInput(kotlin.jvm.internal.Ref.BooleanRef booleanRef, AppCompatEditText appCompatEditText, SearchController searchController) {
        // If the results are on screen, the input panel is brought back first so the query box is
        // visible before it takes focus.
        if (searchController.isResultsPanelVisible()) {
            searchController.showInputPanel();
        }
        // The shared flag is set before focus is requested, so code that runs on focus change can
        // already see it.
        booleanRef.element = true;
        android.support.v4.media.a_2.C(appCompatEditText);
        appCompatEditText.setCursorVisible(true);
        appCompatEditText.setLongClickable(true);
        // requestFocusFromTouch is tried first in touch mode; plain requestFocus is used outside
        // touch mode or when that attempt fails.
        if (!appCompatEditText.isInTouchMode() || !appCompatEditText.requestFocusFromTouch()) {
            appCompatEditText.requestFocus();
        }
        CharSequence text = appCompatEditText.getText();
        // Puts the caret after the last character; a null text gives position 0.
        appCompatEditText.setSelection(text != null ? text.length() : 0);
        DispatchLambda task = new DispatchLambda(9, searchController, booleanRef);
        long uptimeMillis = SystemClock.uptimeMillis();
        // A laid-out view can just post the task; otherwise it waits for the next pre-draw pass
        // via OneShotPreDrawListener, which fires once and then removes itself, so the task sees
        // real sizes.
        if (appCompatEditText.isLaidOut()) {
            appCompatEditText.post(new PostLayoutRunnable(task, appCompatEditText, uptimeMillis, task));
        } else {
            androidx.core.view.OneShotPreDrawListener.add(appCompatEditText, new PostLayoutRunnable(appCompatEditText, task, appCompatEditText, uptimeMillis, task));
        }
    }

    public final NavItemBinding createSearchPage() {
        // Builds the page entry titled "Search" whose data source wraps the same video adapter
        // used for the first result type.
        return PagedListScreens.create("Search", new DataSourceFactory(getVideoAdapter(), 0), new ConditionCheck(this, 4), new ConditionCheck(this, 5), PageStyle.DEFAULT, new SourceListAdapter(this, null));
    }

    /**
     * Maps a tab index to the adapter for its result type. For example, a type with ordinal 2
     * shares bangumiAdapter with ordinal 1; any ordinal above 4 throws instead of returning an
     * adapter.
     */
    public final RecyclerView.Adapter adapterFor(int i) {
        int ordinal = ListState.mediaTypeOf(i).ordinal();
        RecyclerView.Adapter adapter;
        if (ordinal == 0) {
            adapter = getVideoAdapter();
        }
        else if (ordinal == 1 || ordinal == 2) {
            adapter = this.bangumiAdapter;
        }
        else if (ordinal == 3) {
            adapter = this.mediaAdapter;
        }
        else if (ordinal == 4) {
            adapter = this.userAdapter;
        }
        else {
            throw new P3.A_2((byte) 0);
        }
        return adapter;
    }

    public final void applyUiScale() {
        Context context = this.context;
        Preferences preferences;
        try {
            preferences = AppSession.prefs;
            // When the try block raises UninitializedPropertyAccessException, a Preferences built
            // on the application context is used instead, so scaling still works with no session
            // preferences.
            if (preferences == null) {
                C3.j.r("prefs");
                throw null;
            }
        } catch (kotlin.UninitializedPropertyAccessException unused) {
            Context applicationContext = context.getApplicationContext();
            preferences = new Preferences(applicationContext);
        }
        float uiScale = G3.d_2.e(preferences.getUiScale(), 0.7f, 1.4f);
        ListState listState = this.state;
        Float ratio = listState.ratio;
        // ratio holds the scale last applied to these views; null means no scale has been applied
        // yet, so it counts as 1.0.
        float appliedScale = ratio != null ? ratio.floatValue() : 1.0f;
        // Equal values return at once, so repeated calls with an unchanged preference touch no
        // views.
        if (uiScale == appliedScale) {
            return;
        }
        // The views already carry the previous scale, so only the ratio between old and new is
        // applied; for example, a stored 1.2 and a preference of 0.9 give a factor of 0.75.
        float factor = uiScale / appliedScale;
        boolean invalid = true;
        // A stored ratio of 0 would make the division infinite, and a negative one would flip
        // sizes; any such factor falls back to 1.0, which leaves the views as they are.
        if (!Float.isInfinite(factor) && !Float.isNaN(factor) && factor > 0.0f) {
            invalid = false;
        }
        if (invalid) {
            factor = 1.0f;
        }
        // One scaled-resources object serves every view below, so all of them get the same factor.
        TextScaler scaledResources = FocusUtilsKt.getScaledResources(context, factor);
        SearchBinding searchBinding = this.binding;
        ImageView ivSearch = searchBinding.ivSearch;
        scaleLayoutSize(scaledResources, ivSearch, true);
        scaleMargins(scaledResources, ivSearch, true, true, false);
        AppCompatEditText tvQuery = searchBinding.tvQuery;
        // Only the height of the query box is scaled; its width is left to the layout.
        scaleLayoutSize(scaledResources, tvQuery, false);
        scaleMargins(scaledResources, tvQuery, true, false, true);
        scalePadding(scaledResources, tvQuery, true, true, true, true);
        scaleTextSize(scaledResources, tvQuery);
        LinearLayout panelInput = searchBinding.panelInput;
        scaleMargins(scaledResources, panelInput, false, true, false);
        ConstraintLayout panelResults = searchBinding.panelResults;
        scaleMargins(scaledResources, panelResults, false, true, false);
        LinearLayout panelKeyboard = searchBinding.panelKeyboard;
        scaleMargins(scaledResources, panelKeyboard, true, false, true);
        RecyclerView recyclerKeys = searchBinding.recyclerKeys;
        scaleMargins(scaledResources, recyclerKeys, false, true, false);
        MaterialCardView btnClear = searchBinding.btnClear;
        MaterialCardView btnHelper = searchBinding.btnKeyboard;
        MaterialCardView btnSearch = searchBinding.btnSearch;
        MaterialCardView btnClearHistory = searchBinding.btnClearHistory;
        MaterialCardView btnSort = searchBinding.btnSort;
        // First pass over the five card buttons: corner radius and stroke width, with the stroke
        // floored at 0.
        for (MaterialCardView materialCardView : (List<MaterialCardView>) CollectionsKt.listOf(new MaterialCardView[]{btnClear, btnHelper, btnSearch, btnClearHistory, btnSort})) {
            // The radius is a float, so it goes through scaleTextSize instead of scaleInt.
            float radius = G3.d_2.a(scaledResources.scaleTextSize(materialCardView.getRadius(), 0.0f), 0.0f);
            if (materialCardView.getRadius() != radius) {
                materialCardView.setRadius(radius);
            }
            int strokeWidth = scaledResources.scaleInt(materialCardView.getStrokeWidth(), 0);
            if (strokeWidth < 0) {
                strokeWidth = 0;
            }
            if (materialCardView.getStrokeWidth() != strokeWidth) {
                materialCardView.setStrokeWidth(strokeWidth);
            }
        }
        // Second pass: heights only, since widths are passed false.
        for (MaterialCardView materialCardView : (List<MaterialCardView>) CollectionsKt.listOf(new MaterialCardView[]{btnClear, btnHelper, btnSearch, btnClearHistory, btnSort})) {
            scaleLayoutSize(scaledResources, materialCardView, false);
        }
        scaleMargins(scaledResources, btnClear, false, false, true);
        scaleMargins(scaledResources, btnSearch, false, true, false);
        scaleMargins(scaledResources, btnClearHistory, false, true, false);
        scaleMargins(scaledResources, btnSort, false, false, true);
        // Labels are found as the first child of each card when it is a TextView; btnSort is
        // handled below because its first child is a container.
        View childAt = btnClear.getChildAt(0);
        TextView textView = childAt instanceof TextView ? (TextView) childAt : null;
        if (textView != null) {
            scaleTextSize(scaledResources, textView);
        }
        View childAt2 = btnHelper.getChildAt(0);
        TextView textView2 = childAt2 instanceof TextView ? (TextView) childAt2 : null;
        if (textView2 != null) {
            scaleTextSize(scaledResources, textView2);
        }
        View childAt3 = btnSearch.getChildAt(0);
        TextView textView3 = childAt3 instanceof TextView ? (TextView) childAt3 : null;
        if (textView3 != null) {
            scaleTextSize(scaledResources, textView3);
        }
        View childAt4 = btnClearHistory.getChildAt(0);
        TextView textView4 = childAt4 instanceof TextView ? (TextView) childAt4 : null;
        if (textView4 != null) {
            scaleTextSize(scaledResources, textView4);
        }
        LinearLayout panelHistory = searchBinding.panelHistory;
        scaleMargins(scaledResources, panelHistory, false, false, true);
        RecyclerView recyclerSuggest = searchBinding.recyclerSuggest;
        scalePadding(scaledResources, recyclerSuggest, false, true, false, false);
        RecyclerView recyclerHot = searchBinding.recyclerHot;
        scalePadding(scaledResources, recyclerHot, false, true, false, false);
        scaleMargins(scaledResources, recyclerHot, false, false, true);
        UserScaleTabLayout tabLayout = searchBinding.tabLayout;
        scaleMargins(scaledResources, tabLayout, true, false, true);
        // Inside the sort button, the container gets horizontal padding scaled, and its first
        // child, when it is an ImageView, gets its size and end margin scaled.
        View childAt5 = btnSort.getChildAt(0);
        ViewGroup viewGroup = childAt5 instanceof ViewGroup ? (ViewGroup) childAt5 : null;
        if (viewGroup != null) {
            scalePadding(scaledResources, viewGroup, true, false, true, false);
            View childAt6 = viewGroup.getChildAt(0);
            ImageView imageView = childAt6 instanceof ImageView ? (ImageView) childAt6 : null;
            if (imageView != null) {
                scaleLayoutSize(scaledResources, imageView, true);
                scaleMargins(scaledResources, imageView, false, false, true);
            }
        }
        TextView tvSort = searchBinding.tvSort;
        // The sort label is reached through its own binding field, not through the card's
        // children.
        scaleTextSize(scaledResources, tvSort);
        SwipeRefreshLayout swipeRefresh = searchBinding.swipeRefresh;
        scaleMargins(scaledResources, swipeRefresh, true, false, true);
        RecyclerView recyclerResults = searchBinding.recyclerResults;
        scalePadding(scaledResources, recyclerResults, false, true, false, false);
        TextView tvResultsPlaceholder = searchBinding.tvResultsPlaceholder;
        scaleMargins(scaledResources, tvResultsPlaceholder, false, true, false);
        scaleTextSize(scaledResources, tvResultsPlaceholder);
        // Stored only after every view is rescaled, so the next call computes its factor from this
        // scale.
        listState.ratio = Float.valueOf(uiScale);
    }

    /**
     * Saves the adapter position of the focused result card under the current tab index; focus
     * outside the results list, or a holder reporting -1 (NO_POSITION), leaves the saved value
     * alone.
     */
    public final void rememberFocusedPosition() {
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                RecyclerView recyclerResults = this.binding.recyclerResults;
                ListState listState = this.state;
                int index = listState.currentIndex;
                RecyclerView.ViewHolder viewHolder = recyclerResults.findContainingViewHolder(currentFocus);
                if (viewHolder != null) {
                    int position = viewHolder.getBindingAdapterPosition();
                    if (position != -1) {
                        listState.setPosition(index, position);
                    }
                }
            }
        }
    }

    /**
     * Empties the adapter that adapterFor would pick for tab i; the user list uses setItems, while
     * the others use replaceItems. An ordinal with no branch is ignored here rather than thrown
     * on.
     */
    public final void clearResults(int i) {
        int ordinal = ListState.mediaTypeOf(i).ordinal();
        EmptyList empty = EmptyList.INSTANCE;
        if (ordinal == 0) {
            getVideoAdapter().replaceItems(empty);
        }
        else if (ordinal == 1 || ordinal == 2) {
            this.bangumiAdapter.replaceItems(empty);
        }
        else if (ordinal == 3) {
            this.mediaAdapter.replaceItems(empty);
        }
        else if (ordinal == 4) {
            this.userAdapter.setItems(empty);
        }
    }

    public final void scrollKeysToTop() {
        RecyclerView recyclerView = this.binding.recyclerKeys;
        // Posted so the task runs after any layout pending on the key grid.
        recyclerView.post(new RecyclerPostTask(this, recyclerView, 0));
    }

    /**
     * Returns false when the suggestion list has no adapter or no items. Otherwise it scrolls to a
     * position derived from i and the last index, count - 1, then posts the focus task so it runs
     * once the scrolled-to holder is bound.
     */
    public final boolean selectSuggestion(int i) {
        RecyclerView.Adapter adapter = this.binding.recyclerSuggest.getAdapter();
        if (adapter == null) {
            return false;
        }
        int count = adapter.getItemCount();
        if (count <= 0) {
            return false;
        }
        int position = G3.d_2.f(i, 0, count - 1);
        RecyclerView recyclerView = this.binding.recyclerSuggest;
        recyclerView.scrollToPosition(position);
        recyclerView.post(new FocusPositionTask(this, recyclerView, position, 0));
        return true;
    }

    /**
     * Tries to put focus on the key at state.focusIndex; when the key grid has no adapter or no
     * keys, it falls back to scrollKeysToTop and returns false.
     */
    public final boolean selectKeyboardKey() {
        int focusIndex = this.state.focusIndex;
        RecyclerView.Adapter adapter = this.binding.recyclerKeys.getAdapter();
        boolean selected = false;
        if (adapter != null) {
            int count = adapter.getItemCount();
            if (count > 0) {
                int position = G3.d_2.f(focusIndex, 0, count - 1);
                RecyclerView recyclerView = this.binding.recyclerKeys;
                recyclerView.scrollToPosition(position);
                recyclerView.post(new FocusPositionTask(this, recyclerView, position, 1));
                selected = true;
            }
        }
        if (!selected) {
            scrollKeysToTop();
        }
        return selected;
    }

    /**
     * videoAdapter is final and set in the constructor, so this returns that instance.
     */
    public final FavItemAdapter getVideoAdapter() {
        FavItemAdapter favItemAdapter = this.videoAdapter;
        if (favItemAdapter != null) {
            return favItemAdapter;
        }
        C3.j.r("videoAdapter");
        throw null;
    }

    public final boolean isResultsPanelVisible() {
        // 0 is View.VISIBLE; both INVISIBLE and GONE count as hidden.
        return this.binding.panelResults.getVisibility() == 0;
    }

    /**
     * Returns true when the back press is used to move focus into the results list, and false to
     * let it through. It acts only while refreshing or focusRequested is set, and only while the
     * fragment is added and resumed. A hidden results panel clears both flags and lets back
     * through.
     */
    public final boolean handleBack() {
        ListState listState = this.state;
        if (!listState.refreshing && !listState.focusRequested) {
            return false;
        }
        SearchFragment searchFragment = this.fragment;
        if (searchFragment.isAdded() && searchFragment.isResumed()) {
            if (!isResultsPanelVisible()) {
                listState.resetFlags();
                return false;
            }
            Activity activity = searchFragment.getActivity();
            View currentFocus = activity != null ? activity.getCurrentFocus() : null;
            SearchBinding searchBinding = this.binding;
            // Walk up the parents of the focused view to see whether it sits inside the results list.
            boolean focusInResults = false;
            if (currentFocus != null) {
                RecyclerView recyclerResults = searchBinding.recyclerResults;
                View view = currentFocus;
                while (view != null) {
                    if (view == recyclerResults) {
                        focusInResults = true;
                        break;
                    }
                    ViewParent parent = view.getParent();
                    view = parent instanceof View ? (View) parent : null;
                }
            }
            boolean focusInTabs = false;
            if (currentFocus != null) {
                UserScaleTabLayout tabLayout = searchBinding.tabLayout;
                View view = currentFocus;
                while (view != null) {
                    if (view == tabLayout) {
                        focusInTabs = true;
                        break;
                    }
                    ViewParent parent = view.getParent();
                    view = parent instanceof View ? (View) parent : null;
                }
            }
            // A refresh-driven focus move is dropped once the user has moved focus outside both
            // the tabs and the results.
            if (listState.refreshing && !focusInTabs && !focusInResults) {
                listState.refreshing = false;
            }
            if (!listState.refreshing && !listState.focusRequested) {
                return false;
            }
            RecyclerView.Adapter adapter = searchBinding.recyclerResults.getAdapter();
            RecyclerView recyclerResults = searchBinding.recyclerResults;
            if (adapter != null && adapter.getItemCount() > 0) {
                ConditionCheck conditionCheck = new ConditionCheck(this, 2);
                int count = adapter.getItemCount();
                int target;
                // Only a pure focus request goes back to the saved position for the current tab; a
                // negative saved value or an index outside positions gives target 0, and any
                // refresh also targets 0.
                if (!listState.refreshing && listState.focusRequested) {
                    int index = listState.currentIndex;
                    Integer savedPosition = null;
                    if (index >= 0 && index < listState.positions.length) {
                        int position = listState.positions[index];
                        if (position >= 0) {
                            savedPosition = Integer.valueOf(position);
                        }
                    }
                    target = savedPosition != null ? G3.d_2.f(savedPosition.intValue(), 0, count - 1) : 0;
                } else {
                    target = 0;
                }
                // Focus on the RecyclerView itself has no containing holder, so that case goes on
                // to request focus on the target.
                if (focusInResults && currentFocus != null && !currentFocus.equals(recyclerResults)) {
                    Integer focusedPosition = null;
                    RecyclerView.ViewHolder viewHolder = recyclerResults.findContainingViewHolder(currentFocus);
                    if (viewHolder != null) {
                        int position = viewHolder.getBindingAdapterPosition();
                        if (position != -1) {
                            focusedPosition = Integer.valueOf(position);
                        }
                    }
                    // If focus already sits in a result and either no focus request is pending or
                    // that result is the target, its position is saved, the flags are cleared and
                    // back is not consumed.
                    if (!listState.focusRequested || focusedPosition != null && focusedPosition.intValue() == target) {
                        if (focusedPosition != null) {
                            listState.setPosition(listState.currentIndex, focusedPosition.intValue());
                        }
                        listState.resetFlags();
                        return false;
                    }
                }
                // Focus is requested at the target with retries, since the holder may not be bound
                // yet; returning true consumes the back press.
                FocusUtilsKt.requestFocusWithRetry(recyclerResults, target, false, conditionCheck, new DeferredAction(this, target, 6));
                return true;
            }
            // With an empty list, the RecyclerView itself takes focus and the flags stay set.
            recyclerResults.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * Focuses the result at the pending selectedSeason index, but only on the Bangumi or Media
     * tab, while resumed, with the results shown and non-empty. The value is not cleared here.
     */
    public final void scrollToPendingResult() {
        ListState listState = this.state;
        Integer num = listState.selectedSeason;
        if (num == null) {
            return;
        }
        int pending = num.intValue();
        if (!this.fragment.isResumed()) {
            return;
        }
        PlayerConfig tab = ListState.mediaTypeOf(listState.currentIndex);
        if (tab != PlayerConfig.Bangumi && tab != PlayerConfig.Media) {
            return;
        }
        if (!isResultsPanelVisible()) {
            return;
        }
        RecyclerView.Adapter adapter = this.binding.recyclerResults.getAdapter();
        if (adapter == null) {
            return;
        }
        if (adapter.getItemCount() <= 0) {
            return;
        }
        // The pending index is combined with the last valid index, count - 1, before the focus
        // task is posted.
        int position = G3.d_2.f(pending, 0, adapter.getItemCount() - 1);
        RecyclerView recyclerResults = this.binding.recyclerResults;
        recyclerResults.post(new FocusPositionTask(this, recyclerResults, position, 3));
    }

    public final void setRefreshing(boolean refreshing) {
        this.binding.swipeRefresh.setRefreshing(refreshing);
    }

    /**
     * 8 is GONE and 0 is VISIBLE; afterwards isResultsPanelVisible reports false.
     */
    public final void showInputPanel() {
        SearchBinding searchBinding = this.binding;
        searchBinding.panelResults.setVisibility(8);
        searchBinding.panelInput.setVisibility(0);
    }

    /**
     * Result types with ordinal 1 or 2 take their column count from the PGC span preference. Other
     * types use a positive configured span, or else the screen width in dp: at least 1100 gives 4,
     * at least 800 gives 3, and anything narrower gives 2. For example, 1920 px at density 2.0 is
     * 960 dp, so 3 columns.
     */
    public final int spanCountFor(int i) {
        int ordinal = ListState.mediaTypeOf(i).ordinal();
        if (ordinal != 1 && ordinal != 2) {
            DisplayMetrics displayMetrics = this.binding.root.getResources().getDisplayMetrics();
            float widthDp = displayMetrics.widthPixels / displayMetrics.density;
            Preferences preferences = AppSession.prefs;
            if (preferences == null) {
                C3.j.r("prefs");
                throw null;
            }
            int configured = preferences.getGridSpan();
            if (configured > 0) {
                return G3.d_2.f(configured, 1, 6);
            }
            if (widthDp >= 1100.0f) {
                return 4;
            }
            if (widthDp >= 800.0f) {
                return 3;
            }
            return 2;
        }
        Preferences preferences = AppSession.prefs;
        if (preferences == null) {
            C3.j.r("prefs");
            throw null;
        }
        return G3.d_2.f(preferences.getPgcGridSpan(), 1, 6);
    }

    public final void showResultsFor(int i) {
        if (!isResultsPanelVisible()) {
            return;
        }
        SearchBinding searchBinding = this.binding;
        // The adapter is set before its count is read below, so the scroll position refers to the
        // newly shown list.
        searchBinding.recyclerResults.setAdapter(adapterFor(i));
        RecyclerView recyclerView = searchBinding.recyclerResults;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        GridLayoutManager gridLayoutManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
        if (gridLayoutManager != null) {
            gridLayoutManager.setSpanCount(spanCountFor(i));
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            int count = adapter.getItemCount();
            int position;
            if (count <= 0) {
                position = 0;
            } else {
                Integer savedPosition = null;
                // A negative tab index, one past the positions array, or a negative saved value
                // scrolls to 0.
                if (i >= 0) {
                    int[] positions = this.state.positions;
                    if (i < positions.length && positions[i] >= 0) {
                        savedPosition = Integer.valueOf(positions[i]);
                    }
                }
                int saved = savedPosition != null ? savedPosition.intValue() : 0;
                position = G3.d_2.f(saved, 0, count - 1);
            }
            recyclerView.scrollToPosition(position);
        }
        updateSortLabel();
        // The placeholder is hidden unconditionally here; updateEmptyState decides whether it
        // comes back.
        searchBinding.tvResultsPlaceholder.setVisibility(8);
        searchBinding.swipeRefresh.setVisibility(0);
    }

    public final void updateClearButton(String term) {
        boolean visible = false;
        // The clear-history button is shown only when the term passes StringsKt.isBlank and the history is
        // not empty. Visibility 8 is GONE.
        if (StringsKt.isBlank(term)) {
            if (!this.state.items.isEmpty()) {
                visible = true;
            }
        }
        this.binding.btnClearHistory.setVisibility(visible ? 0 : 8);
    }

    // Merges both lists, dropping blank entries and case-insensitive duplicates.
    public final void updateSuggestions(List list, List extra) {
        // LinkedHashMap keeps the order of first insertion, so entries from list come before those
        // from extra, and the first spelling seen is the one kept. For example, "Cat " and then
        // "cat" both give the key "cat", and "Cat " stays.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (String suggestion : (List<String>) list) {
            // Locale.ROOT keeps lowercasing independent of the device language, so the same text
            // always gives the same key.
            String key = StringsKt.trim(suggestion).toString().toLowerCase(Locale.ROOT);
            if (!StringsKt.isBlank(key) && map.get(key) == null) {
                map.put(key, suggestion);
            }
        }
        for (String suggestion : (List<String>) extra) {
            String key = StringsKt.trim(suggestion).toString().toLowerCase(Locale.ROOT);
            if (!StringsKt.isBlank(key) && map.get(key) == null) {
                map.put(key, suggestion);
            }
        }
        Collection values = map.values();
        Collection suggestions = o3.j.S(values);
        // 4 is INVISIBLE, so the empty list keeps its space in the layout instead of collapsing.
        this.binding.recyclerSuggest.setVisibility(!suggestions.isEmpty() ? 0 : 4);
        MixedListAdapter adapter = this.suggestAdapter;
        // The adapter's own list is mutated in place and then fully refreshed with
        // notifyDataSetChanged.
        ArrayList items = adapter.items;
        items.clear();
        items.addAll(suggestions);
        adapter.notifyDataSetChanged();
    }

    public final void updateQueryAlpha(String query) {
        // Drops to 0.65 alpha when the query passes StringsKt.isBlank, and is fully opaque otherwise.
        this.binding.tvQuery.setAlpha(StringsKt.isBlank(query) ? 0.65f : 1.0f);
    }

    public final void bindQueryText() {
        ListState listState = this.state;
        String hint = listState.hint;
        if (hint == null) {
            // Falls back to a string resource when ListState has no hint.
            hint = this.context.getString(2131820860);
        }
        SearchBinding searchBinding = this.binding;
        searchBinding.tvQuery.setHint(hint);
        updateQueryAlpha(listState.filter);
        Editable text = searchBinding.tvQuery.getText();
        String current = text != null ? text.toString() : null;
        // A null text counts as empty; when the box already shows the filter, setText is skipped
        // so the caret and selection are not reset.
        if ((current == null ? "" : current).equals(listState.filter)) {
            return;
        }
        // ignoreTextChange is true only while setText runs, so code reading the flag can tell this
        // programmatic change from typing.
        listState.ignoreTextChange = true;
        searchBinding.tvQuery.setText(listState.filter);
        if (searchBinding.tvQuery.hasFocus()) {
            AppCompatEditText tvQuery = searchBinding.tvQuery;
            CharSequence queryText = tvQuery.getText();
            // The caret moves to the end only when the box has focus.
            tvQuery.setSelection(queryText != null ? queryText.length() : 0);
        }
        listState.ignoreTextChange = false;
    }

    public final void updateSortLabel() {
        ListState listState = this.state;
        // Ordinal 0 shows the sort mode, 3 the online filter and 4 the display mode. Ordinals 1
        // and 2 make the button INVISIBLE and leave the old label in place, and any other ordinal
        // changes nothing.
        int ordinal = ListState.mediaTypeOf(listState.currentIndex).ordinal();
        int labelRes;
        if (ordinal == 0) {
            this.binding.btnSort.setVisibility(0);
            labelRes = listState.sortMode.labelRes;
        }
        else if (ordinal == 1 || ordinal == 2) {
            this.binding.btnSort.setVisibility(4);
            return;
        }
        else if (ordinal == 3) {
            this.binding.btnSort.setVisibility(0);
            labelRes = listState.onlineFilter.labelRes;
        }
        else if (ordinal == 4) {
            this.binding.btnSort.setVisibility(0);
            labelRes = listState.displayMode.labelRes;
        } else {
            return;
        }
        String string = this.context.getString(labelRes);
        this.binding.tvSort.setText(string);
    }

    /** The tab of the current result type is the selected one, and focus goes to it. */
    public final void selectCurrentTab() {
        com.google.android.material.tabs.TabLayout.Tab tab = this.binding.tabLayout.getTabAt(this.state.currentIndex);
        // getTabAt returns null for an index out of range. Selecting an already selected tab would
        // report a reselection instead, so select is skipped in that case.
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
        // Posted so the task runs after the selection change has been processed.
        this.binding.tabLayout.post(new LoadTask(this, 0));
    }

    /**
     * Adds a page of results to the adapter of tab's result type; then focus goes into the
     * results if a reload waits for it, and the next page is asked for if the end is near.
     */
    public final void appendResults(int tab, List items, int nextPage) {
        int ordinal = ListState.mediaTypeOf(tab).ordinal();
        // Maps the result type to the updater index: ordinal 0 gives 3, ordinal 3 gives 1, ordinal
        // 4 gives 2, and ordinals 1, 2 or any other value give 0.
        int index = ordinal == 0 ? 3 : ordinal == 3 ? 1 : ordinal == 4 ? 2 : 0;
        new ItemsUpdater(this.callbacks, index).g(items, Boolean.FALSE);
        // Posted so the task runs after the list has taken in the new items.
        this.binding.recyclerResults.post(new LoadTask(this, 1));
    }

    /** The no-results text shows while the current tab's results are empty and its last load has ended. */
    public final void updateEmptyState() {
        if (!isResultsPanelVisible()) {
            return;
        }
        RecyclerView.Adapter adapter = this.binding.recyclerResults.getAdapter();
        // A missing adapter counts as an empty list.
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        // The loading flag comes from the tracker of the current tab, so a load running on another
        // tab does not hide this tab's placeholder.
        boolean loading = this.state.trackerFor(this.state.currentIndex).state.loading;
        this.binding.tvResultsPlaceholder.setVisibility(empty && !loading ? 0 : 8);
    }
}
