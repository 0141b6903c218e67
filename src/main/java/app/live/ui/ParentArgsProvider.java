/*
 * Supplies values for FeedFragment by mode through c(). Modes 0 and 1 report whether the view
 * binding exists and the fragment is resumed, mode 2 reads the parent_area_id argument, and any
 * other mode reads parent_title.
 */
package app.live.ui;

import B3.a_2;
import C3.k_2;

public final class ParentArgsProvider extends k_2 implements a_2 {
    public final int mode;
    public final FeedFragment fragment;

    public ParentArgsProvider(FeedFragment fragment, int mode) {
        super(0);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object c() {
        switch (this.mode) {
            case 0:
                FeedFragment feedFragment = this.fragment;
                return Boolean.valueOf(feedFragment.binding != null && feedFragment.isResumed());
            case 1:
                FeedFragment feedFragment2 = this.fragment;
                return Boolean.valueOf(feedFragment2.binding != null && feedFragment2.isResumed());
            case 2:
                // requireArguments throws IllegalStateException when the fragment has no
                // arguments; missing keys fall back to 0 and an empty string.
                return Integer.valueOf(this.fragment.requireArguments().getInt("parent_area_id", 0));
            default:
                String v3 = this.fragment.requireArguments().getString("parent_title");
                return v3 == null ? "" : v3;
        }
    }
}
