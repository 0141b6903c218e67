package X2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy under its shrunk name:
 * a = onConfigureTab.
 */
public interface k_2 extends TabLayoutMediator.TabConfigurationStrategy {
    void a(TabLayout.Tab tab, int position);

    @Override
    default void onConfigureTab(TabLayout.Tab tab, int position) {
        a(tab, position);
    }
}
