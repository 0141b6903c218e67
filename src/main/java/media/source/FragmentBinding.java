package media.source;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.player.layout.TabPageBinding;
import blbl.cat3399.core.ui.UserScaleTabLayout;

/**
 * View binding of the live home (layout fragment_live_tabs): the tab strip over the pager, and the
 * container of the child screens (an area's rooms) that covers both while it holds one.
 */
public final class FragmentBinding extends TabPageBinding {
    public final FrameLayout container;

    /** kind is the layout's number among the tabbed sections; this binding has one (5). */
    public FragmentBinding(ViewGroup root, FrameLayout container, UserScaleTabLayout tabLayout, ViewPager2 viewPager, int kind) {
        super(root, tabLayout, viewPager);
        this.container = container;
    }
}
