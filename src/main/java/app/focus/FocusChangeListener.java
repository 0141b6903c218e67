package app.focus;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Focus listener of one tab view. When the tab gains focus it is selected if selectOnFocus says
 * so, and onTabFocused (when given) gets the tab's index.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final Function0 selectOnFocus;
    public final TabLayout tabs;
    public final int index;
    public final Function1 onTabFocused;

    public FocusChangeListener(Function0 selectOnFocus, TabLayout tabs, int index, Function1 onTabFocused) {
        this.selectOnFocus = selectOnFocus;
        this.tabs = tabs;
        this.index = index;
        this.onTabFocused = onTabFocused;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        if (Boolean.TRUE.equals(selectOnFocus.invoke())) {
            TabLayout.Tab tab = tabs.getTabAt(index);
            if (tab != null && !tab.isSelected()) {
                tab.select();
            }
        }
        if (onTabFocused != null) {
            onTabFocused.invoke(index);
        }
    }
}
