/*
 * No-argument checks over the SearchController, selected by variant: variants 0 to 3 answer
 * whether focus work may run now, 4 gives the next page key and the rest answer whether more pages
 * remain. KeywordActionHandler and LoadTask hand instances 0 and 1 to focus helpers.
 */
package app.search;

public final class ConditionCheck extends C3.k_2 implements B3.a_2 {

    public final int variant;
    public final SearchController owner;

    public ConditionCheck(SearchController controller, int i) {
        super(0);
        this.variant = i;
        this.owner = controller;
    }

    @Override
    public final Object c() {
        Object valueOf;
        int i = this.variant;
        SearchController controller = this.owner;
        switch (i) {
            case 0:
                // Variant 0 needs only no pending load and a resumed fragment; variant 2 also
                // requires the fragment to be added, and variant 1 further needs the results panel
                // visible.
                valueOf = !controller.hasPendingLoad && controller.fragment.isResumed();
                break;
            case 1:
                if (!controller.hasPendingLoad) {
                    androidx.fragment.app.Fragment fragment = controller.fragment;
                    if (fragment.isAdded() && fragment.isResumed() && controller.isResultsPanelVisible()) {
                        valueOf = true;
                        break;
                    } else {
                        valueOf = false;
                        break;
                    }
                } else {
                    valueOf = false;
                    break;
                }
            case 2:
                if (!controller.hasPendingLoad) {
                    androidx.fragment.app.Fragment fragment2 = controller.fragment;
                    if (fragment2.isAdded() && fragment2.isResumed()) {
                        valueOf = true;
                        break;
                    } else {
                        valueOf = false;
                        break;
                    }
                } else {
                    valueOf = false;
                    break;
                }
            case 3:
                // Variant 3 ignores hasPendingLoad.
                valueOf = controller.fragment.isResumed() && controller.isResultsPanelVisible();
                break;
            case 4:
                // Variant 4 and the default read trackerOne, whatever tab is current.
                valueOf = (Integer) controller.state.trackerOne.state.nextKey;
                break;
            default:
                valueOf = !controller.state.trackerOne.state.endReached;
                break;
        }
        return valueOf;
    }
}
