package app.player.layout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import blbl.cat3399.core.ui.UserScaleTabLayout;

/** View binding of the home section (layout fragment_home): tabs, clock and pager. */
public final class HomeBinding extends TabPageBinding {
    public HomeBinding(ConstraintLayout root, UserScaleTabLayout tabLayout, ViewPager2 viewPager) {
        super(root, tabLayout, viewPager);
    }
}
