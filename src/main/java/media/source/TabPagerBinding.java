/*
 * Holds the three views of the tab_pager layout: a LinearLayout root containing a TabLayout and a
 * ViewPager2.
 */
package media.source;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import blbl.cat3399.R;

/** View binding of layout tab_pager: a tab strip (id tab_layout, where the pages look for their tabs) over a pager. */
public final class TabPagerBinding {
    public final LinearLayout root;
    public final TabLayout tabLayout;
    public final ViewPager2 pager;

    public TabPagerBinding(LinearLayout root, TabLayout tabLayout, ViewPager2 pager) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    public static TabPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding the view by hand makes the returned view the layout
        // root, so the LinearLayout cast holds; parent must be non-null when attachToParent is
        // true.
        View view = inflater.inflate(R.layout.tab_pager, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new TabPagerBinding((LinearLayout) view, view.findViewById(R.id.tab_layout), view.findViewById(R.id.tab_pager));
    }
}
