package app.player.layout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import blbl.cat3399.core.ui.UserScaleTabLayout;

/** View binding of the category section (layout fragment_category): tabs over a pager. */
public final class FragmentCategoryBinding extends TabPageBinding {
    public FragmentCategoryBinding(ConstraintLayout root, UserScaleTabLayout tabLayout, ViewPager2 viewPager) {
        super(root, tabLayout, viewPager);
    }
}
