package app.player.layout;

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
 * Views of the search page (layout fragment_search), one field each:
 * panelKeyboard (panel_controls) is the left panel: the query row, buttons, the keyboard grid
 * recyclerKeys (rv_history) and below it the search button btnSearch;
 * panelInput, the parent of panel_history (history and suggestions recyclerSuggest (rv_suggest) and
 * the clear-history card btnClearHistory (divider)) and panel_hot_word (the hot words recyclerHot);
 * panelResults (results_list) is the results panel: tabs tabLayout (tab_types), the sort card btnSort
 * with its label tvSort, the empty-result text tvResultsPlaceholder (tv_title) and the result grid
 * recyclerResults in swipe_refresh.
 * btnKeyboard (empties the query) and btnClear (deletes a character) sit under the query field tvQuery.
 */
public final class SearchBinding {
    public final ConstraintLayout root;
    public final MaterialCardView btnClear;
    public final MaterialCardView btnKeyboard;
    public final MaterialCardView btnSearch;
    public final MaterialCardView btnSort;
    public final MaterialCardView btnClearHistory;
    public final ImageView ivSearch;
    public final LinearLayout panelKeyboard;
    public final LinearLayout panelHotWord;
    public final LinearLayout panelHistory;
    public final LinearLayout panelInput;
    public final ConstraintLayout panelResults;
    public final RecyclerView recyclerHot;
    public final RecyclerView recyclerKeys;
    public final RecyclerView recyclerResults;
    public final RecyclerView recyclerSuggest;
    public final SwipeRefreshLayout swipeRefresh;
    public final UserScaleTabLayout tabLayout;
    public final AppCompatEditText tvQuery;
    public final TextView tvSort;
    public final TextView tvResultsPlaceholder;

    public SearchBinding(ConstraintLayout root, MaterialCardView btnClear, MaterialCardView btnKeyboard, MaterialCardView btnSearch,
            MaterialCardView btnSort, MaterialCardView divider, ImageView keyboardIcon, LinearLayout panelControls,
            LinearLayout panelHotWord, LinearLayout panelHistory, ConstraintLayout resultsList, RecyclerView rvHot,
            RecyclerView rvHistory, RecyclerView rvResults, RecyclerView rvSuggest, SwipeRefreshLayout swipeRefresh,
            UserScaleTabLayout tabTypes, AppCompatEditText tvQuery, TextView tvSearchSort, TextView tvTitle) {
        this.root = root;
        this.btnClear = btnClear;
        this.btnKeyboard = btnKeyboard;
        this.btnSearch = btnSearch;
        this.btnSort = btnSort;
        this.btnClearHistory = divider;
        this.ivSearch = keyboardIcon;
        this.panelKeyboard = panelControls;
        this.panelHotWord = panelHotWord;
        this.panelHistory = panelHistory;
        this.panelInput = (LinearLayout) panelHistory.getParent();
        this.panelResults = resultsList;
        this.recyclerHot = rvHot;
        this.recyclerKeys = rvHistory;
        this.recyclerResults = rvResults;
        this.recyclerSuggest = rvSuggest;
        this.swipeRefresh = swipeRefresh;
        this.tabLayout = tabTypes;
        this.tvQuery = tvQuery;
        this.tvSort = tvSearchSort;
        this.tvResultsPlaceholder = tvTitle;
    }
}
