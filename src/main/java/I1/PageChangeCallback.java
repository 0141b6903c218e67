package I1;

import android.os.SystemClock;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import category.CategoryFragment;
import logging.AppLog;
import model.CategoryItem;
import pgc.recommend.HomeFragment;

/**
 * Page-change callback of the tabbed main-screen sections; kind 2 is the category section, kind 3
 * the home section, kind 4 the "my" tabs. On a page change it logs the page and, when a jump back to the first page was
 * asked to move the focus into it, retries that; else it settles a pending focus hand-over.
 */
public class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final Fragment fragment;
    public final int kind;

    public PageChangeCallback(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        if (kind == 2) {
            CategoryFragment category = (CategoryFragment) fragment;
            CategoryItem tab = position >= 0 && position < category.tabs.size() ? category.tabs.get(position) : null;
            AppLog.debug("Category", "page selected pos=" + position + " title=" + (tab != null ? tab.title : null) + " t=" + SystemClock.uptimeMillis());
            if (category.binding == null) {
                return;
            }
            if (category.pendingFocusSwitch) {
                CategoryFragment.focusPendingFirstPage(category);
            } else if (category.pendingAutoSwitch && category.isCurrentFragmentFocused()) {
                category.pendingAutoSwitch = false;
            }
        } else if (kind == 4) {
            app.bangumi.detail.TabsFragment tabs = (app.bangumi.detail.TabsFragment) fragment;
            AppLog.debug("Tabs", "page selected pos=" + position + " t=" + SystemClock.uptimeMillis());
            if (tabs.tabSwitchPending && tabs.focusCurrentPage()) {
                tabs.tabSwitchPending = false;
            }
        } else {
            HomeFragment home = (HomeFragment) fragment;
            AppLog.debug("Home", "page selected pos=" + position + " t=" + SystemClock.uptimeMillis());
            if (home.binding == null) {
                return;
            }
            if (home.pendingTabFocus) {
                HomeFragment.retryPendingFocus(home);
            } else if (home.suppressFocus && home.hasFocusablePage()) {
                home.suppressFocus = false;
            }
        }
    }
}
