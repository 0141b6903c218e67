package app.search;

/**
 * Zero-argument supplier. Variants 0–3 return a Boolean, variant 4 returns trackerOne's next page
 * as an Integer, and the default returns whether trackerOne has more pages.
 */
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
                // Variants 0–2 yield false while a load is pending.
                valueOf = !controller.hasPendingLoad && controller.fragment.y();
                break;
            case 1:
                if (!controller.hasPendingLoad) {
                    g0.o_2 fragment = controller.fragment;
                    if (fragment.x() && fragment.y() && controller.isResultsPanelVisible()) {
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
                    g0.o_2 fragment2 = controller.fragment;
                    if (fragment2.x() && fragment2.y()) {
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
                // Variant 3 does not check hasPendingLoad, unlike variants 0–2.
                valueOf = controller.fragment.y() && controller.isResultsPanelVisible();
                break;
            case 4:
                valueOf = (Integer) controller.state.trackerOne.paging.nextPage;
                break;
            default:
                // Reads only trackerOne, whichever tab is current. It stays true until that paging
                // reports its end.
                valueOf = !controller.state.trackerOne.paging.endReached;
                break;
        }
        return valueOf;
    }
}
