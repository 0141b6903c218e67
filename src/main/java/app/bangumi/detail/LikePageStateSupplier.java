/*
 * No-argument callback that returns TRUE only when the GridListFragment has a view binding and is
 * resumed. Every kind computes the same check and differs only in which call site created it: kind
 * 1 for focus restore by key, kinds 2 and 3 for LikeLoadRunnable.
 */
package app.bangumi.detail;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LikePageStateSupplier extends Lambda implements Function0 {
    public final int kind;
    public final GridListFragment fragment;

    public LikePageStateSupplier(GridListFragment gridListFragment, int i) {
        super(0);
        this.kind = i;
        this.fragment = gridListFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                GridListFragment gridListFragment = this.fragment;
                // Evaluated at call time, so deferred work sees FALSE once the view is destroyed
                // or the fragment is no longer resumed.
                return Boolean.valueOf((gridListFragment.binding == null || !gridListFragment.isResumed()) ? false : true);
            case 1:
                GridListFragment gridListFragment2 = this.fragment;
                return Boolean.valueOf((gridListFragment2.binding == null || !gridListFragment2.isResumed()) ? false : true);
            case 2:
                GridListFragment gridListFragment3 = this.fragment;
                return Boolean.valueOf((gridListFragment3.binding == null || !gridListFragment3.isResumed()) ? false : true);
            default:
                GridListFragment gridListFragment4 = this.fragment;
                return Boolean.valueOf((gridListFragment4.binding == null || !gridListFragment4.isResumed()) ? false : true);
        }
    }
}
