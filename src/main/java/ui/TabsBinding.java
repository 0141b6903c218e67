package ui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.player.layout.TabPageBinding;
import blbl.cat3399.core.ui.UserScaleTabLayout;

/** View binding of layout fragment_my_tabs: the "my" section's tab strip over its pager. */
public final class TabsBinding extends TabPageBinding {
    public TabsBinding(ConstraintLayout root, UserScaleTabLayout tabLayout, ViewPager2 viewPager) {
        super(root, tabLayout, viewPager);
    }
}
