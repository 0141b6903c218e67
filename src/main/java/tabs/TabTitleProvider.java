/*
 * Turns TabLayoutMediator's tab setup callback into configureTab, which implementations fill in to
 * set up the tab for each pager position.
 */
package tabs;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy under another name:
 * configureTab = onConfigureTab.
 */
public interface TabTitleProvider extends TabLayoutMediator.TabConfigurationStrategy {
    void configureTab(TabLayout.Tab tab, int position);

    @Override
    default void onConfigureTab(TabLayout.Tab tab, int position) {
        configureTab(tab, position);
    }
}
