/*
 * Posted task that, unless a load is pending, first tries to give focus to the results through
 * handleBack and otherwise focuses one child of the given group. Both variants run the same steps,
 * and the group and child index are fixed when the task is built.
 */
package app.search;

import android.view.View;
import android.view.ViewGroup;

public final class ChildFocusTask implements Runnable {

    public final int variant;
    public final ViewGroup group;
    public final SearchController owner;
    public final int index;

    public ChildFocusTask(SearchController controller, ViewGroup viewGroup, int i, int i2) {
        this.variant = i2;
        this.owner = controller;
        this.group = viewGroup;
        this.index = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.variant;
        SearchController controller = this.owner;
        switch (i) {
            case 0: {
                // A pending load drops the task entirely and leaves focus where it is.
                if (controller.hasPendingLoad) {
                    return;
                }
                // Falls back to the child view when the results could not take focus
                boolean focused = true;
                // A hidden results panel goes straight to the child fallback without touching the
                // flags.
                if (!controller.isResultsPanelVisible()) {
                    focused = false;
                } else {
                    ListState listState = controller.state;
                    // These flags change whenever the panel is visible, even if handleBack is
                    // not called.
                    listState.focusRequested = true;
                    listState.refreshing = false;
                    // When the panel is visible but the fragment is not resumed, focused stays
                    // true, so neither handleBack nor the child fallback runs.
                    if (controller.fragment.isResumed()) {
                        focused = controller.handleBack();
                    }
                }
                if (!focused) {
                    // getChildAt gives null for an index outside the group, and then focus is left
                    // unchanged.
                    View childAt = this.group.getChildAt(this.index);
                    if (childAt != null) {
                        childAt.requestFocus();
                    }
                }
                return;
            }
            default: {
                if (controller.hasPendingLoad) {
                    return;
                }
                boolean focused = true;
                if (!controller.isResultsPanelVisible()) {
                    focused = false;
                } else {
                    ListState listState = controller.state;
                    listState.focusRequested = true;
                    listState.refreshing = false;
                    if (controller.fragment.isResumed()) {
                        focused = controller.handleBack();
                    }
                }
                if (!focused) {
                    View childAt = this.group.getChildAt(this.index);
                    if (childAt != null) {
                        childAt.requestFocus();
                    }
                }
                return;
            }
        }
    }
}
