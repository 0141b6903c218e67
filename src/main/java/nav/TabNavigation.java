package nav;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.bangumi.detail.FocusRunnable;

/**
 * D-pad edges of a page inside a tabbed section (the "my" lists): left selects the previous tab,
 * right the next one (the focus follows into the page shown), up puts focus on the selected tab.
 * The section is the first parent fragment whose view holds the tab strip (tab_layout).
 */
public final class TabNavigation {
    private TabNavigation() {
    }

    private static TabLayout tabsOf(Fragment page) {
        for (Fragment f = page.getParentFragment(); f != null; f = f.getParentFragment()) {
            View root = f.getView();
            View tabs = root != null ? root.findViewById(blbl.cat3399.R.id.tab_layout) : null;
            if (tabs instanceof TabLayout) return (TabLayout) tabs;
        }
        return null;
    }

    private static boolean select(Fragment page, int delta) {
        TabLayout tabs = tabsOf(page);
        if (tabs == null) return false;
        int target = tabs.getSelectedTabPosition() + delta;
        TabLayout.Tab tab = target >= 0 && target < tabs.getTabCount() ? tabs.getTabAt(target) : null;
        if (tab == null) return false;
        tab.select();
        // Then the focus goes into the page now shown (the section's default focus), else onto its tab.
        tabs.post(new FocusRunnable(tabs, page, (ViewGroup) tabs.getChildAt(0), target, delta < 0 ? 1 : 0));
        return true;
    }

    /** Left at the list's left edge: the previous tab; false when there is none. */
    public static boolean handleLeftEdge(Fragment page) {
        return select(page, -1);
    }

    /** Up at the list's top: focus goes to the selected tab. */
    public static boolean handleTopEdge(Fragment page) {
        TabLayout tabs = tabsOf(page);
        View strip = tabs != null ? tabs.getChildAt(0) : null;
        if (!(strip instanceof ViewGroup)) return false;
        int selected = Math.max(0, tabs.getSelectedTabPosition());
        View tab = ((ViewGroup) strip).getChildAt(selected);
        return tab != null && tab.requestFocus();
    }

    /** Right at the list's right edge: the next tab. */
    public static void handleRightEdge(Fragment page) {
        select(page, 1);
    }
}
