package app.ui.tabs;

import com.google.android.material.tabs.TabLayout;

import app.search.ListState;
import app.search.SearchController;

/**
 * The result type tabs of the search page (kind 6): a selected tab shows its results, loading its
 * first page when it has none for the current query or another tab's results replaced them.
 */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    private final SearchController controller;

    public TabSelectListener(SearchController controller, int kind) {
        this.controller = controller;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        ListState state = controller.state;
        if (state.currentIndex == position) return;
        state.currentIndex = position;
        controller.showResultsFor(position);
        boolean[] shown = state.tabFlags;
        // Tabs that share this tab's adapter (series and films) lose their shown results to it.
        for (int other = 0; other < shown.length; other++) {
            if (other != position && controller.adapterFor(other) == controller.adapterFor(position)) shown[other] = false;
        }
        if (position >= 0 && position < shown.length && !shown[position]) controller.callbacks.resetTab();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        controller.rememberFocusedPosition();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
