package app.player.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import blbl.cat3399.core.ui.UserScaleTabLayout;

import com.google.android.material.card.MaterialCardView;

/**
 * Views of the search page (layout fragment_search), under the layout's id names and under the
 * names the search controllers use:
 * panel_controls is the left panel (query row, buttons, keyboard grid rv_history = recyclerKeys =
 * recyclerPrimary, above the search button btn_search, the bottom target of that list);
 * panelInput, the parent of panel_history (history and suggestions rv_suggest = recyclerSuggest =
 * recyclerSecondary, and the clear-history card divider) and panel_hot_word (the hot words rv_hot);
 * results_list is the results panel (tabs tab_types, the sort card btn_sort with its label
 * tv_search_sort, the empty-result text tv_title and the result grid rv_results in swipe_refresh).
 * btn_keyboard (empties the query, btnHelper) and btn_clear (deletes a character) sit under the
 * query field tv_query, the top target of the buttons.
 */
public final class SearchBinding {
    public final ConstraintLayout root;
    public final View rootView;
    public final MaterialCardView btnClear;
    public final MaterialCardView btnKeyboard;
    public final MaterialCardView btnHelper;
    public final MaterialCardView btnSearch;
    public final MaterialCardView btnSort;
    public final MaterialCardView divider;
    public final MaterialCardView btnClearHistory;
    public final ImageView keyboardIcon;
    public final ImageView ivSearch;
    public final LinearLayout panelControls;
    public final LinearLayout panelKeyboard;
    public final LinearLayout leftPanel;
    public final LinearLayout panelHotWord;
    public final LinearLayout panelHistory;
    public final LinearLayout panelInput;
    public final ConstraintLayout resultsList;
    public final ConstraintLayout panelResults;
    public final ConstraintLayout resultsPanel;
    public final RecyclerView rvHot;
    public final RecyclerView recyclerHot;
    public final RecyclerView rvHistory;
    public final RecyclerView recyclerKeys;
    public final RecyclerView recyclerPrimary;
    public final RecyclerView rvResults;
    public final RecyclerView recyclerResults;
    public final RecyclerView rvSuggest;
    public final RecyclerView recyclerSuggest;
    public final RecyclerView recyclerSecondary;
    public final SwipeRefreshLayout swipeRefresh;
    public final UserScaleTabLayout tabTypes;
    public final UserScaleTabLayout tabLayout;
    public final UserScaleTabLayout tabs;
    public final AppCompatEditText tvQuery;
    public final View topFocusTarget;
    public final View bottomFocusTarget;
    public final TextView tvSearchSort;
    public final TextView tvSort;
    public final TextView tvTitle;
    public final TextView tvResultsPlaceholder;
    public final TextView noResultsView;

    public SearchBinding(ConstraintLayout root, MaterialCardView btnClear, MaterialCardView btnKeyboard, MaterialCardView btnSearch,
            MaterialCardView btnSort, MaterialCardView divider, ImageView keyboardIcon, LinearLayout panelControls,
            LinearLayout panelHotWord, LinearLayout panelHistory, ConstraintLayout resultsList, RecyclerView rvHot,
            RecyclerView rvHistory, RecyclerView rvResults, RecyclerView rvSuggest, SwipeRefreshLayout swipeRefresh,
            UserScaleTabLayout tabTypes, AppCompatEditText tvQuery, TextView tvSearchSort, TextView tvTitle) {
        this.root = root;
        this.rootView = root;
        this.btnClear = btnClear;
        this.btnKeyboard = btnKeyboard;
        this.btnHelper = btnKeyboard;
        this.btnSearch = btnSearch;
        this.bottomFocusTarget = btnSearch;
        this.btnSort = btnSort;
        this.divider = divider;
        this.btnClearHistory = divider;
        this.keyboardIcon = keyboardIcon;
        this.ivSearch = keyboardIcon;
        this.panelControls = panelControls;
        this.panelKeyboard = panelControls;
        this.leftPanel = panelControls;
        this.panelHotWord = panelHotWord;
        this.panelHistory = panelHistory;
        this.panelInput = (LinearLayout) panelHistory.getParent();
        this.resultsList = resultsList;
        this.panelResults = resultsList;
        this.resultsPanel = resultsList;
        this.rvHot = rvHot;
        this.recyclerHot = rvHot;
        this.rvHistory = rvHistory;
        this.recyclerKeys = rvHistory;
        this.recyclerPrimary = rvHistory;
        this.rvResults = rvResults;
        this.recyclerResults = rvResults;
        this.rvSuggest = rvSuggest;
        this.recyclerSuggest = rvSuggest;
        this.recyclerSecondary = rvSuggest;
        this.swipeRefresh = swipeRefresh;
        this.tabTypes = tabTypes;
        this.tabLayout = tabTypes;
        this.tabs = tabTypes;
        this.tvQuery = tvQuery;
        this.topFocusTarget = tvQuery;
        this.tvSearchSort = tvSearchSort;
        this.tvSort = tvSearchSort;
        this.tvTitle = tvTitle;
        this.tvResultsPlaceholder = tvTitle;
        this.noResultsView = tvTitle;
    }
}
