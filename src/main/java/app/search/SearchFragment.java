/*
 * Runs the search screen. onCreateView looks up each required view and packs them into a
 * SearchBinding. onViewCreated then builds a SearchRequests coordinator and a SearchController
 * renderer that reference each other; it wires the query field, key grid, suggestion and hot-word
 * lists, results list, buttons and type tabs to the controller, launches two collectors in the
 * view's lifecycle scope and sets the query. The fragment-owned searchState keeps filter and
 * currentIndex across view recreation, so each new view rebuilds its results list and clear button
 * from them. After onDestroyView undoes the wiring, onResume, onHiddenChanged, handleBackPressed
 * and refreshList find the references null and do nothing.
 */
package app.search;

import kotlinx.coroutines.Job;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.danmaku.CallbackAdapter;
import app.dynamic.LoadMoreScrollListener;
import app.focus.InfiniteScrollHelper;
import app.focus.LoadTrigger;
import app.live.ui.MultiTypeAdapter;
import logging.AppLog;
import app.player.layout.SearchBinding;
import app.player2.TaskDispatcher;
import app.ui.ActionRunnable;
import app.focus.BackHandler;
import app.ui.actions.FocusHandler;
import app.ui.actions.NavigationHost;
import app.ui.popup.QueryClickListener;
import app.ui.tabs.TabSelectListener;
import app.updetail.KeyNavListener;
import app.updetail.MixedListAdapter;

import blbl.cat3399.core.ui.UserScaleTabLayout;
import blbl.cat3399.ui.MainActivity;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

import o.T0_2;

import androidx.recyclerview.widget.SimpleItemAnimator;

import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Search screen fragment. It wires a SearchController and a SearchRequests over the shared
 * searchState and answers back presses. The controllers and binding exist only between view
 * creation and E().
 */
public final class SearchFragment extends androidx.fragment.app.Fragment implements BackHandler, FocusHandler {
    /**
     * Non-null from onCreateView until onDestroyView; handleBackPressed and refreshList test it
     * first and return false when there is no view.
     */
    public SearchBinding binding;
    public SearchController controller;
    public SearchRequests coordinator;
    /**
     * Belongs to the fragment rather than the view, so its filter and currentIndex carry over to
     * the next view; onDestroyView clears only its ratio.
     */
    public final ListState searchState = new ListState();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        C3.j.g(inflater, "inflater");
        // attachToRoot is false because the fragment's container adds the returned root itself;
        // container only supplies layout parameters here.
        View inflate = inflater.inflate(blbl.cat3399.R.layout.fragment_search, container, false);
        // i always holds the id being looked up, so when a lookup returns null, falling out of the
        // nesting leaves i naming the first missing view.
        int i = blbl.cat3399.R.id.btn_clear;
        MaterialCardView materialCardView = (MaterialCardView) C3.i_2.l(inflate, blbl.cat3399.R.id.btn_clear);
        if (materialCardView != null) {
            i = blbl.cat3399.R.id.btn_keyboard;
            MaterialCardView materialCardView2 = (MaterialCardView) C3.i_2.l(inflate, blbl.cat3399.R.id.btn_keyboard);
            if (materialCardView2 != null) {
                i = blbl.cat3399.R.id.btn_search;
                MaterialCardView materialCardView3 = (MaterialCardView) C3.i_2.l(inflate, blbl.cat3399.R.id.btn_search);
                if (materialCardView3 != null) {
                    i = blbl.cat3399.R.id.btn_sort;
                    MaterialCardView materialCardView4 = (MaterialCardView) C3.i_2.l(inflate, blbl.cat3399.R.id.btn_sort);
                    if (materialCardView4 != null) {
                        i = blbl.cat3399.R.id.divider;
                        MaterialCardView materialCardView5 = (MaterialCardView) C3.i_2.l(inflate, blbl.cat3399.R.id.divider);
                        if (materialCardView5 != null) {
                            i = blbl.cat3399.R.id.keyboard_icon;
                            ImageView imageView = (ImageView) C3.i_2.l(inflate, blbl.cat3399.R.id.keyboard_icon);
                            if (imageView != null) {
                                i = blbl.cat3399.R.id.panel_controls;
                                LinearLayout linearLayout = (LinearLayout) C3.i_2.l(inflate, blbl.cat3399.R.id.panel_controls);
                                if (linearLayout != null) {
                                    i = blbl.cat3399.R.id.panel_hot_word;
                                    LinearLayout linearLayout2 = (LinearLayout) C3.i_2.l(inflate, blbl.cat3399.R.id.panel_hot_word);
                                    if (linearLayout2 != null) {
                                        i = blbl.cat3399.R.id.panel_history;
                                        LinearLayout linearLayout3 = (LinearLayout) C3.i_2.l(inflate, blbl.cat3399.R.id.panel_history);
                                        if (linearLayout3 != null) {
                                            i = blbl.cat3399.R.id.results_list;
                                            ConstraintLayout constraintLayout = (ConstraintLayout) C3.i_2.l(inflate, blbl.cat3399.R.id.results_list);
                                            if (constraintLayout != null) {
                                                i = blbl.cat3399.R.id.rv_hot;
                                                RecyclerView recyclerView = (RecyclerView) C3.i_2.l(inflate, blbl.cat3399.R.id.rv_hot);
                                                if (recyclerView != null) {
                                                    i = blbl.cat3399.R.id.rv_history;
                                                    RecyclerView recyclerView2 = (RecyclerView) C3.i_2.l(inflate, blbl.cat3399.R.id.rv_history);
                                                    if (recyclerView2 != null) {
                                                        i = blbl.cat3399.R.id.rv_results;
                                                        RecyclerView recyclerView3 = (RecyclerView) C3.i_2.l(inflate, blbl.cat3399.R.id.rv_results);
                                                        if (recyclerView3 != null) {
                                                            i = blbl.cat3399.R.id.rv_suggest;
                                                            RecyclerView recyclerView4 = (RecyclerView) C3.i_2.l(inflate, blbl.cat3399.R.id.rv_suggest);
                                                            if (recyclerView4 != null) {
                                                                i = blbl.cat3399.R.id.swipe_refresh;
                                                                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) C3.i_2.l(inflate, blbl.cat3399.R.id.swipe_refresh);
                                                                if (swipeRefreshLayout != null) {
                                                                    i = blbl.cat3399.R.id.tab_types;
                                                                    UserScaleTabLayout userScaleTabLayout = (UserScaleTabLayout) C3.i_2.l(inflate, blbl.cat3399.R.id.tab_types);
                                                                    if (userScaleTabLayout != null) {
                                                                        i = blbl.cat3399.R.id.tv_query;
                                                                        AppCompatEditText appCompatEditText = (AppCompatEditText) C3.i_2.l(inflate, blbl.cat3399.R.id.tv_query);
                                                                        if (appCompatEditText != null) {
                                                                            i = blbl.cat3399.R.id.tv_search_sort;
                                                                            TextView textView = (TextView) C3.i_2.l(inflate, blbl.cat3399.R.id.tv_search_sort);
                                                                            if (textView != null) {
                                                                                i = blbl.cat3399.R.id.tv_title;
                                                                                TextView textView2 = (TextView) C3.i_2.l(inflate, blbl.cat3399.R.id.tv_title);
                                                                                if (textView2 != null) {
                                                                                    // The constructor arguments follow the same order as
                                                                                    // the lookups above, with the inflated root cast to
                                                                                    // ConstraintLayout first; binding then stays set
                                                                                    // until onDestroyView.
                                                                                    SearchBinding searchBinding = new SearchBinding((ConstraintLayout) inflate, materialCardView, materialCardView2, materialCardView3, materialCardView4, materialCardView5, imageView, linearLayout, linearLayout2, linearLayout3, constraintLayout, recyclerView, recyclerView2, recyclerView3, recyclerView4, swipeRefreshLayout, userScaleTabLayout, appCompatEditText, textView, textView2);
                                                                                    this.binding = searchBinding;
                                                                                    ConstraintLayout root = searchBinding.root;
                                                                                    C3.j.f(root, "getRoot(...)");
                                                                                    return root;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the id left in i into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        // The coordinator's job is cancelled and cleared before the coordinator reference is
        // dropped, so a coordinator that is still referenced elsewhere holds no live job.
        SearchRequests searchRequests = this.coordinator;
        if (searchRequests != null) {
            Job job = searchRequests.job;
            if (job != null) {
                job.cancel(null);
            }
            searchRequests.job = null;
        }
        this.coordinator = null;
        SearchController searchController = this.controller;
        // Controller teardown runs only while hasPendingLoad is false, and sets it to true first;
        // a controller already flagged keeps its listener untouched.
        if (searchController != null && !searchController.hasPendingLoad) {
            searchController.hasPendingLoad = true;
            InfiniteScrollHelper infiniteScrollHelper = searchController.listener;
            if (infiniteScrollHelper != null) {
                infiniteScrollHelper.detach();
            }
            searchController.listener = null;
        }
        this.controller = null;
        // ratio is the only searchState field reset here; the rest waits for the next
        // onViewCreated.
        this.searchState.ratio = null;
        this.binding = null;
        // super.onDestroyView runs only after every view reference has been dropped.
        super.onDestroyView();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Only the change to shown does any work; hiding leaves the controller as it is.
        if (hidden) {
            return;
        }
        SearchController searchController = this.controller;
        if (searchController != null) {
            // The same two calls, in the same order, end onResume; without a controller nothing
            // happens.
            searchController.handleBack();
            searchController.scrollToPendingResult();
        }
    }

    @Override
    public final void onResume() {
        // super.onResume runs first, before any view work.
        super.onResume();
        SearchController searchController = this.controller;
        if (searchController != null) {
            // Every list adapter rebinds its rows on resume. The video adapter is notified without
            // a size check, which with zero items gives an empty range, while the other five
            // adapters are skipped when empty.
            searchController.getVideoAdapter().notifyItemRangeChanged(0, searchController.getVideoAdapter().getItemCount());
            MixedListAdapter mixedListAdapter = searchController.historyAdapter;
            ArrayList arrayList = mixedListAdapter.items;
            if (arrayList.size() > 0) {
                mixedListAdapter.notifyItemRangeChanged(0, arrayList.size());
            }
            MixedListAdapter mixedListAdapter2 = searchController.suggestAdapter;
            ArrayList arrayList2 = mixedListAdapter2.items;
            if (arrayList2.size() > 0) {
                mixedListAdapter2.notifyItemRangeChanged(0, arrayList2.size());
            }
            MixedListAdapter mixedListAdapter3 = searchController.hotAdapter;
            ArrayList arrayList3 = mixedListAdapter3.items;
            if (arrayList3.size() > 0) {
                mixedListAdapter3.notifyItemRangeChanged(0, arrayList3.size());
            }
            MultiTypeAdapter multiTypeAdapter = searchController.bangumiAdapter;
            ArrayList arrayList4 = multiTypeAdapter.items;
            if (arrayList4.size() > 0) {
                multiTypeAdapter.notifyItemRangeChanged(0, arrayList4.size());
            }
            MultiTypeAdapter multiTypeAdapter2 = searchController.mediaAdapter;
            ArrayList arrayList5 = multiTypeAdapter2.items;
            if (arrayList5.size() > 0) {
                multiTypeAdapter2.notifyItemRangeChanged(0, arrayList5.size());
            }
            MixedListAdapter mixedListAdapter4 = searchController.userAdapter;
            ArrayList arrayList6 = mixedListAdapter4.items;
            if (arrayList6.size() > 0) {
                mixedListAdapter4.notifyItemRangeChanged(0, arrayList6.size());
            }
            // After rebinding, the scale is reapplied and the results grid's span count is
            // recomputed for the controller's state.currentIndex; a layout manager that is not a
            // GridLayoutManager is left unchanged.
            searchController.applyUiScale();
            RecyclerView.LayoutManager layoutManager = searchController.binding.recyclerResults.getLayoutManager();
            GridLayoutManager gridLayoutManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
            if (gridLayoutManager != null) {
                gridLayoutManager.setSpanCount(searchController.spanCountFor(searchController.state.currentIndex));
            }
            searchController.handleBack();
            searchController.scrollToPendingResult();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        C3.j.g(view, "view");
        // The controller's constructor takes the coordinator, so the coordinator is built first
        // without a renderer and gets the controller as its renderer right after; both are stored
        // on the fragment only once that link is made.
        SearchRequests searchRequests = new SearchRequests(this, this.searchState);
        Object obj = SearchController.keyboardKeys;
        // onCreateView has filled binding by the time onViewCreated runs.
        SearchBinding searchBinding = this.binding;
        C3.j.d(searchBinding);
        SearchController searchController = new SearchController(this, searchBinding, this.searchState, searchRequests);
        searchRequests.renderer = searchController;
        this.coordinator = searchRequests;
        this.controller = searchController;
        searchRequests.loadHistory();
        AppCompatEditText appCompatEditText = searchBinding.tvQuery;
        C3.j.f(appCompatEditText, "tvQuery");
        // One BooleanRef is shared by the editor-action, click, focus and key listeners on
        // tvQuery, so a flag set by one of them is seen by the others.
        kotlin.jvm.internal.Ref.BooleanRef imeHandled = new kotlin.jvm.internal.Ref.BooleanRef();
        appCompatEditText.setOnEditorActionListener(new QueryEditorActionListener(imeHandled, searchController));
        appCompatEditText.addTextChangedListener(new T0_2(searchController, 1));
        // The field can take focus in both touch and non-touch modes, but it shows no cursor,
        // ignores long presses and offers no text selection.
        appCompatEditText.setFocusable(true);
        appCompatEditText.setFocusableInTouchMode(true);
        appCompatEditText.setCursorVisible(false);
        appCompatEditText.setLongClickable(false);
        appCompatEditText.setTextIsSelectable(false);
        android.support.v4.media.a_2.s(appCompatEditText);
        // The click, focus and key listeners each receive tvQuery, the shared flag and the
        // controller.
        appCompatEditText.setOnClickListener(new QueryClickListener(searchController, imeHandled, appCompatEditText, 5));
        appCompatEditText.setOnFocusChangeListener(new FocusChangeListener(imeHandled, appCompatEditText, searchController));
        appCompatEditText.setOnKeyListener(new KeyNavListener(imeHandled, searchController, appCompatEditText, 1));
        RecyclerView recyclerView = searchBinding.recyclerKeys;
        MixedListAdapter mixedListAdapter = searchController.historyAdapter;
        recyclerView.setAdapter(mixedListAdapter);
        // History is a six-column grid. Its items are replaced with SearchController.keyboardKeys
        // right after.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 6));
        // Item change animations are turned off for every list
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        SimpleItemAnimator defaultAnimator = itemAnimator instanceof SimpleItemAnimator ? (SimpleItemAnimator) itemAnimator : null;
        if (defaultAnimator != null) {
            defaultAnimator.setSupportsChangeAnimations(false);
        }
        ArrayList arrayList = mixedListAdapter.items;
        // Clearing and then adding keyboardKeys drops anything already in the history adapter, and
        // notifyDataSetChanged redraws all of it.
        arrayList.clear();
        arrayList.addAll((List) obj);
        mixedListAdapter.notifyDataSetChanged();
        // Each of the three input lists gets its own ChildAttachListener on the same controller,
        // built with 0, 1 and 2 for the key grid, suggestions and hot words.
        recyclerView.addOnChildAttachStateChangeListener(new ChildAttachListener(searchController, 0));
        RecyclerView recyclerView2 = searchBinding.recyclerSuggest;
        recyclerView2.setAdapter(searchController.suggestAdapter);
        // A single-span vertical StaggeredGridLayoutManager shows the items as one column;
        // GAP_HANDLING_NONE keeps it from moving items to close gaps after scrolling.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView2.setLayoutManager(staggeredGridLayoutManager);
        RecyclerView.ItemAnimator itemAnimator2 = recyclerView2.getItemAnimator();
        SimpleItemAnimator defaultAnimator2 = itemAnimator2 instanceof SimpleItemAnimator ? (SimpleItemAnimator) itemAnimator2 : null;
        if (defaultAnimator2 != null) {
            defaultAnimator2.setSupportsChangeAnimations(false);
        }
        recyclerView2.addOnChildAttachStateChangeListener(new ChildAttachListener(searchController, 1));
        RecyclerView recyclerView3 = searchBinding.recyclerHot;
        recyclerView3.setAdapter(searchController.hotAdapter);
        StaggeredGridLayoutManager staggeredGridLayoutManager2 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager2.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView3.setLayoutManager(staggeredGridLayoutManager2);
        RecyclerView.ItemAnimator itemAnimator3 = recyclerView3.getItemAnimator();
        SimpleItemAnimator defaultAnimator3 = itemAnimator3 instanceof SimpleItemAnimator ? (SimpleItemAnimator) itemAnimator3 : null;
        if (defaultAnimator3 != null) {
            defaultAnimator3.setSupportsChangeAnimations(false);
        }
        recyclerView3.addOnChildAttachStateChangeListener(new ChildAttachListener(searchController, 2));
        // Each search-bar button pairs a SearchBarClickListener and a ButtonKeyListener built with
        // the same number on the same controller; the sort button instead takes a
        // DefaultKeyListener for keys.
        View view2 = searchBinding.btnKeyboard;
        view2.setOnClickListener(new SearchBarClickListener(searchController, 2));
        view2.setOnKeyListener(new ButtonKeyListener(searchController, 2));
        View view3 = searchBinding.btnClear;
        view3.setOnClickListener(new SearchBarClickListener(searchController, 3));
        view3.setOnKeyListener(new ButtonKeyListener(searchController, 3));
        View view4 = searchBinding.btnSort;
        view4.setOnClickListener(new SearchBarClickListener(searchController, 4));
        view4.setOnKeyListener(new DefaultKeyListener());
        View view5 = searchBinding.btnSearch;
        view5.setOnClickListener(new SearchBarClickListener(searchController, 0));
        view5.setOnKeyListener(new ButtonKeyListener(searchController, 0));
        // The input panel starts from searchState.filter, and both suggestion lists start from
        // EmptyList.INSTANCE.
        searchController.bindQueryText();
        EmptyList emptyList = EmptyList.INSTANCE;
        searchController.updateSuggestions(emptyList, emptyList);
        // The clear button follows searchState.filter, which can already hold text when the view
        // is recreated.
        searchController.updateClearButton(this.searchState.filter);
        RecyclerView recyclerView4 = searchBinding.recyclerResults;
        // The adapter and the span count both come from searchState.currentIndex, so a recreated
        // view opens on the tab that was current before.
        recyclerView4.setAdapter(searchController.adapterFor(this.searchState.currentIndex));
        // setHasFixedSize tells RecyclerView that adapter changes never resize the list view
        // itself, so they don't request a new layout of its parent.
        recyclerView4.setHasFixedSize(true);
        int spanCount = searchController.spanCountFor(this.searchState.currentIndex);
        recyclerView4.setLayoutManager(new GridLayoutManager(requireContext(), spanCount));
        RecyclerView.ItemAnimator itemAnimator4 = recyclerView4.getItemAnimator();
        SimpleItemAnimator defaultAnimator4 = itemAnimator4 instanceof SimpleItemAnimator ? (SimpleItemAnimator) itemAnimator4 : null;
        if (defaultAnimator4 != null) {
            defaultAnimator4.setSupportsChangeAnimations(false);
        }
        // A helper left over on the controller is detached before the new one is attached to this
        // list.
        InfiniteScrollHelper infiniteScrollHelper = searchController.listener;
        if (infiniteScrollHelper != null) {
            infiniteScrollHelper.detach();
        }
        CallbackAdapter callbackAdapter = new CallbackAdapter(searchController, 27);
        LoadTrigger loadTrigger = new LoadTrigger(28, new SearchCallback(searchController, 3), true);
        InfiniteScrollHelper infiniteScrollHelper2 = new InfiniteScrollHelper(recyclerView4, callbackAdapter, loadTrigger);
        infiniteScrollHelper2.attach();
        searchController.listener = infiniteScrollHelper2;
        // clearOnScrollListeners runs after attach, so any scroll listener already on the list is
        // removed, including one attach may have added; LoadMoreScrollListener is then added on
        // its own.
        recyclerView4.clearOnScrollListeners();
        recyclerView4.addOnScrollListener(new LoadMoreScrollListener(searchController, 9));
        UserScaleTabLayout tabLayout = searchBinding.tabLayout;
        // The tabs are rebuilt from scratch on every view creation, in the order video, bangumi,
        // media, user, all, so their positions run from 0 to 4.
        tabLayout.removeAllTabs();
        com.google.android.material.tabs.TabLayout.Tab videoTab = tabLayout.newTab();
        videoTab.setText(blbl.cat3399.R.string.label_tab_video);
        tabLayout.addTab(videoTab);
        com.google.android.material.tabs.TabLayout.Tab bangumiTab = tabLayout.newTab();
        bangumiTab.setText(blbl.cat3399.R.string.label_tab_bangumi);
        tabLayout.addTab(bangumiTab);
        com.google.android.material.tabs.TabLayout.Tab mediaTab = tabLayout.newTab();
        mediaTab.setText(blbl.cat3399.R.string.label_tab_media);
        tabLayout.addTab(mediaTab);
        com.google.android.material.tabs.TabLayout.Tab userTab = tabLayout.newTab();
        userTab.setText(blbl.cat3399.R.string.label_tab_user);
        tabLayout.addTab(userTab);
        com.google.android.material.tabs.TabLayout.Tab allTab = tabLayout.newTab();
        allTab.setText(blbl.cat3399.R.string.label_tab_all);
        tabLayout.addTab(allTab);
        // The posted runnable runs on a later main-thread pass, after the selection listener below
        // has been added, so a selection it makes reaches that listener.
        tabLayout.post(new ActionRunnable(13, searchController, tabLayout));
        tabLayout.addOnTabSelectedListener(new TabSelectListener(searchController, 6));
        View view6 = searchBinding.btnClearHistory;
        view6.setOnClickListener(new SearchBarClickListener(searchController, 1));
        view6.setOnKeyListener(new ButtonKeyListener(searchController, 1));
        searchController.updateSortLabel();
        // Pull-to-refresh is routed to the controller through a TaskDispatcher.
        searchBinding.swipeRefresh.setOnRefreshListener(new TaskDispatcher(searchController, 1));
        searchController.applyUiScale();
        // Both collectors run in the view lifecycle's scope and are cancelled when the view is
        // destroyed; the coordinator's own job is cancelled separately in onDestroyView.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StateCollector(searchRequests, null));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResultWrapper(searchRequests, null));
        // The saved filter is handed to the coordinator only after both collectors have been
        // launched.
        searchRequests.setQuery(this.searchState.filter);
        // On a restore, with savedInstanceState not null, the input panel is not forced open and
        // the keys are not scrolled to the top.
        if (savedInstanceState == null) {
            searchController.showInputPanel();
            searchController.scrollKeysToTop();
        }
    }

    @Override
    public final boolean handleBackPressed() {
        // true means the press was consumed. false is returned when there is no view or
        // controller, when nothing is focused, or when focus lies outside this fragment.
        SearchBinding searchBinding = this.binding;
        if (searchBinding == null) {
            return false;
        }
        SearchController searchController = this.controller;
        if (searchController == null) {
            return false;
        }
        // 0 is View.VISIBLE, so resultsVisible is false for both INVISIBLE and GONE.
        boolean resultsVisible = searchBinding.panelResults.getVisibility() == 0;
        Activity activity = getActivity();
        View currentFocus = activity != null ? activity.getCurrentFocus() : null;
        if (currentFocus != null) {
            ConstraintLayout root = searchBinding.root;
            C3.j.f(root, "getRoot(...)");
            // Only handle back when the focused view sits inside this fragment
            while (currentFocus != null && currentFocus != root) {
                ViewParent parent = currentFocus.getParent();
                // The climb stops at null when a parent is not a View, as with the window's
                // top-level parent, so focus in another fragment never matches root.
                currentFocus = parent instanceof View ? (View) parent : null;
            }
            if (currentFocus == root) {
                AppLog.debug("Back", "SearchFragment handleBackPressed resultsVisible=" + resultsVisible);
                // From the results panel, back returns to the input panel with the keys scrolled
                // to the top; from the input panel, back is handed to the host's focusNavigation.
                if (resultsVisible) {
                    searchController.showInputPanel();
                    searchController.scrollKeysToTop();
                } else {
                    androidx.fragment.app.FragmentActivity hostActivity = getActivity();
                    NavigationHost navigationHost = hostActivity instanceof NavigationHost ? (NavigationHost) hostActivity : null;
                    // The host is cast to MainActivity as soon as it is a NavigationHost, so any
                    // NavigationHost host must be a MainActivity. Back stays unhandled when the
                    // host is not a NavigationHost or when focusNavigation returns false.
                    if (navigationHost == null || !((MainActivity) navigationHost).focusNavigation()) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Refreshes only while the view exists, y() is true and the results list is visible.
     */
    @Override
    public final boolean refreshList() {
        SearchBinding searchBinding = this.binding;
        if (searchBinding == null || !isResumed() || searchBinding.panelResults.getVisibility() != 0) {
            return false;
        }
        // A refresh already in progress counts as handled, so true is returned without starting a
        // second one.
        if (searchBinding.swipeRefresh.isRefreshing()) {
            return true;
        }
        SearchRequests searchRequests = this.coordinator;
        if (searchRequests != null) {
            // The refresh itself is resetTab on the coordinator; with no coordinator nothing runs,
            // yet true is still returned.
            searchRequests.resetTab();
        }
        return true;
    }
}
