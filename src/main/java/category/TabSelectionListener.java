/*
 * Logs tab changes of a tabbed section and, when the selected tab is chosen again, reloads the
 * page on screen if it is Refreshable. To find that page, currentPage walks the section's view
 * tree to the first ViewPager2, then looks up the page's fragment in the section's child fragment
 * manager by the tag FragmentStateAdapter gives it. The kind only picks the log tag.
 */
package category;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.focus.Refreshable;
import logging.AppLog;

/**
 * Tab listener of the tabbed main-screen sections (kind 0 categories, 3 home, 4 live): logs the
 * selected tab; choosing the tab that is already selected reloads its page.
 */
public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    /**
     * Indexed by kind, so kind 2 logs as "Dynamic"; tag() falls back to "Tabs" for any kind
     * outside the array.
     */
    private static final String[] TAGS = {"Category", "CustomPage", "Dynamic", "Home", "Live", "Tabs"};
    public final Fragment fragment;
    public final int kind;

    public TabSelectionListener(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    private String tag() {
        return kind >= 0 && kind < TAGS.length ? TAGS[kind] : "Tabs";
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        AppLog.debug(tag(), "tab selected pos=" + tab.getPosition() + " t=" + SystemClock.uptimeMillis());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Null when the view is gone, the section is detached or the pager has no adapter; the
        // instanceof check then fails and nothing reloads.
        Fragment page = currentPage(fragment);
        AppLog.debug(tag(), "tab reselected pos=" + tab.getPosition() + " page=" + page);
        if (page instanceof Refreshable) {
            ((Refreshable) page).refreshList();
        }
    }

    /** The fragment of the pager's current page inside a tabbed section (FragmentStateAdapter tags it "f" + item id). */
    public static Fragment currentPage(Fragment section) {
        View root = section.getView();
        ViewPager2 pager = root == null ? null : findPager(root);
        // isAdded is checked so that getChildFragmentManager, which throws on a fragment that is
        // not attached, is only reached on an attached section.
        if (pager == null || pager.getAdapter() == null || !section.isAdded()) {
            return null;
        }
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        int position = pager.getCurrentItem();
        // Guards an empty adapter or a stale current item, for example current item 0 with an item
        // count of 0.
        if (position < 0 || position >= adapter.getItemCount()) {
            return null;
        }
        // The lookup uses the item id, not the position, for example tag "f2" for item id 2.
        return section.getChildFragmentManager().findFragmentByTag("f" + adapter.getItemId(position));
    }

    private static ViewPager2 findPager(View view) {
        if (view instanceof ViewPager2) {
            return (ViewPager2) view;
        }
        // Depth-first search in child order that returns the first pager it finds; RecyclerView
        // subtrees are skipped, so a pager inside a list item is never found.
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager2 found = findPager(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
