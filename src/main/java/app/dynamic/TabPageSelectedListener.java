/*
 * Page-change callback for a ViewPager2, used by two screens. On each selection it logs the tab's
 * position, title and uptime. It then checks the owning fragment's flags: a pending focus request
 * is handed to that fragment's own routine. Otherwise a pending back flag is cleared once the
 * fragment already has a focused page. kind 0 pairs a LibrarySource with CustomPageTab items, and
 * other kinds pair a HomeTabsFragment with LiveTab items.
 */
package app.dynamic;

import android.os.SystemClock;

import app.live.ui.HomeTabsFragment;
import app.live.ui.LiveTab;
import logging.AppLog;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

// Logs page selection and retries a pending focus request on the owning fragment.
public final class TabPageSelectedListener extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final List items;
    public final Fragment fragment;

    /**
     * fragment must be a LibrarySource for kind 0 and a HomeTabsFragment otherwise, or the casts
     * in onPageSelected() throw ClassCastException.
     */
    public TabPageSelectedListener(int i, Fragment fragment, List list) {
        super();
        this.kind = i;
        this.items = list;
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int i) {
        String str = null;
        Fragment fragment = this.fragment;
        int kind = this.kind;
        // The lookup happens once before the switch; a missing item only makes the logged title
        // null, and the focus checks still run.
        Object tab = o3.j.I(i, this.items);
        switch (kind) {
            case 0:
                CustomPageTab tab1 = (CustomPageTab) tab;
                AppLog log = AppLog.INSTANCE;
                if (tab1 != null) {
                    str = tab1.title;
                }
                AppLog.debug("CustomPage", "page selected pos=" + i + " title=" + str + " t=" + SystemClock.uptimeMillis());
                LibrarySource source = (LibrarySource) fragment;
                // focusRequested takes priority, so when it is set backPending is left untouched
                // during this selection.
                if (source.focusRequested) {
                    LibrarySource.retryFocus(source);
                    return;
                } else if (source.backPending && source.hasFocusedPage()) {
                    source.backPending = false;
                    return;
                } else {
                    return;
                }

            default:
                LiveTab tab2 = (LiveTab) tab;
                AppLog log2 = AppLog.INSTANCE;
                if (tab2 != null) {
                    str = tab2.title;
                }
                AppLog.debug("Live", "page selected pos=" + i + " title=" + str + " t=" + SystemClock.uptimeMillis());
                // This branch follows the same order as the LibrarySource branch, with
                // HomeTabsFragment.applyPendingFocus in place of retryFocus.
                HomeTabsFragment homeTabs = (HomeTabsFragment) fragment;
                if (homeTabs.focusRequested) {
                    HomeTabsFragment.applyPendingFocus(homeTabs);
                    return;
                } else if (homeTabs.backPending && homeTabs.hasFocusedPage()) {
                    homeTabs.backPending = false;
                    return;
                } else {
                    return;
                }
        }
    }
}
