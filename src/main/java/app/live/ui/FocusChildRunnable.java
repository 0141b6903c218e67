/*
 * Posted work that moves focus to the tab row if the tab layout is still attached when it runs. A
 * parent fragment implementing TabFocusHost is asked to focus its tabs; otherwise the child view
 * at index in group is focused. Both mode branches do the same thing, so mode does not change the
 * result. Nothing happens if the layout is detached or no child exists at the index.
 */
package app.live.ui;

import android.view.View;
import android.view.ViewGroup;

import focus.TabFocusHost;
import androidx.fragment.app.Fragment;

public class FocusChildRunnable implements Runnable {
    public final int mode;
    public final View view;
    public final FeedFragment fragment;
    public final ViewGroup group;
    public final int index;

    public FocusChildRunnable(com.google.android.material.tabs.TabLayout tabLayout, FeedFragment feedFragment, ViewGroup viewGroup, int i, int mode) {
        this.mode = mode;
        this.view = tabLayout;
        this.fragment = feedFragment;
        this.group = viewGroup;
        this.index = i;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The attachment check covers the delay between posting and running, during which
                // the view may have left the window.
                if (this.view.isAttachedToWindow()) {
                    Fragment job = this.fragment.getParentFragment();
                    TabFocusHost mainModuleDelegate = job instanceof TabFocusHost ? (TabFocusHost) job : null;
                    if (mainModuleDelegate != null) {
                        mainModuleDelegate.focusTabs();
                        break;
                    } else {
                        // getChildAt returns null for an index out of range, and then focus is
                        // left unchanged.
                        View child = this.group.getChildAt(this.index);
                        if (child != null) {
                            child.requestFocus();
                            break;
                        }
                    }
                }
                break;
            default:
                if (this.view.isAttachedToWindow()) {
                    Fragment job2 = this.fragment.getParentFragment();
                    TabFocusHost mainModuleDelegate2 = job2 instanceof TabFocusHost ? (TabFocusHost) job2 : null;
                    if (mainModuleDelegate2 != null) {
                        mainModuleDelegate2.focusTabs();
                        break;
                    } else {
                        View child2 = this.group.getChildAt(this.index);
                        if (child2 != null) {
                            child2.requestFocus();
                            break;
                        }
                    }
                }
                break;
        }
    }
}
