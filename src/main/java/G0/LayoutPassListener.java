package G0;

import android.view.View;

import blbl.cat3399.core.ui.UserScaleTabLayout;

/**
 * Runs once before the next draw of a UserScaleTabLayout whose restyle was scheduled: restyles its
 * tabs at the current scale and fixes the tab mode, then lets the next restyle be scheduled.
 */
public final class LayoutPassListener implements Runnable {
    public final UserScaleTabLayout tabLayout;
    public final View view;

    public LayoutPassListener(UserScaleTabLayout tabLayout, View view) {
        this.tabLayout = tabLayout;
        this.view = view;
    }

    @Override
    public void run() {
        UserScaleTabLayout layout = this.tabLayout;
        layout.pendingRestyle = false;
        boolean changed = layout.restyleAllTabs();
        if (layout.updateTabMode() || changed) {
            view.requestLayout();
        }
    }
}
