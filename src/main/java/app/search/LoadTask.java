/*
 * Posted tasks that run only once no load is pending. Variant 0 focuses the selected tab while the
 * results panel is visible. Other variants finish a pending reload, or otherwise call handleBack
 * and refresh the infinite scroll helper.
 */
package app.search;

import androidx.recyclerview.widget.RecyclerView;

import app.focus.FocusUtilsKt;
import app.focus.InfiniteScrollHelper;

public final class LoadTask implements Runnable {

    public final int variant;
    public final SearchController owner;

    public LoadTask(SearchController controller, int i) {
        this.variant = i;
        this.owner = controller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.variant;
        SearchController controller = this.owner;
        switch (i) {
            case 0:
                if (!controller.hasPendingLoad && controller.isResultsPanelVisible()) {
                    SearchController.focusSelectedTab(controller);
                }
                return;
            default:
                if (controller.hasPendingLoad) {
                    return;
                }
                ListState listState = controller.state;
                // Handles a pending reload. When the panel is visible it focuses within the list
                // and returns early, skipping handleBack and the load-more check.
                // KeywordActionHandler 4 clears pendingReload afterwards.
                if (listState.pendingReload) {
                    androidx.fragment.app.Fragment fragment = controller.fragment;
                    // If the fragment is not both added and resumed, pendingReload stays set and
                    // the task goes on to handleBack below.
                    if (fragment.isAdded() && fragment.isResumed()) {
                        if (controller.isResultsPanelVisible()) {
                            listState.resetFlags();
                            RecyclerView recyclerResults = controller.binding.recyclerResults;
                            C3.j.f(recyclerResults, "recyclerResults");
                            ConditionCheck conditionCheck = new ConditionCheck(controller, 1);
                            RecyclerView.Adapter adapter = recyclerResults.getAdapter();
                            // The item count comes from the current adapter, or 0 when none is
                            // set, and ConditionCheck 1 requires the fragment to be added and
                            // resumed with the panel visible.
                            FocusUtilsKt.focusWithinOrScroll(recyclerResults, adapter != null ? adapter.getItemCount() : 0, conditionCheck, false, new KeywordActionHandler(controller, 4));
                            return;
                        }
                        // A hidden panel drops the reload and falls through to handleBack.
                        listState.pendingReload = false;
                    }
                }
                controller.handleBack();
                InfiniteScrollHelper infiniteScrollHelper = controller.listener;
                // With no listener set, the task ends after handleBack.
                if (infiniteScrollHelper != null) {
                    infiniteScrollHelper.refresh();
                    return;
                }
                return;
        }
    }
}
