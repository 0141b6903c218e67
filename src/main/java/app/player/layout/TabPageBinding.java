package app.player.layout;

import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import blbl.cat3399.core.ui.UserScaleTabLayout;

/** View binding of a tabbed section: a tab strip over a pager of pages. */
public class TabPageBinding {
    public final ViewGroup root;
    public final UserScaleTabLayout tabLayout;
    public final ViewPager2 viewPager;

    public TabPageBinding(ViewGroup root, UserScaleTabLayout tabLayout, ViewPager2 viewPager) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
