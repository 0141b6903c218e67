/*
 * Focuses the top tabs from a posted message. It does nothing once the TabLayout has left the
 * window. If the parent fragment is a FocusHost, it calls that host's requestDefaultFocus;
 * otherwise it asks the child at index of group to take focus. Every value of kind takes these
 * same steps.
 */
package app.live.ui;

import android.view.View;
import android.view.ViewGroup;

import app.focus.FocusHost;

public final class TabFocusRunnable implements Runnable {
    public final int kind;
    public final View view;
    public final LiveGridFragment fragment;
    public final ViewGroup group;
    public final int index;

    /**
     * The TabLayout is kept only as a View for the attachment check. The child that takes focus
     * comes from group.
     */
    public TabFocusRunnable(final com.google.android.material.tabs.TabLayout tabLayout, final LiveGridFragment fragment, final ViewGroup group, final int index, final int kind) {
        this.kind = kind;
        this.view = (View)tabLayout;
        this.fragment = fragment;
        this.group = group;
        this.index = index;
    }

    public void run() {
        switch (this.kind) {
            case 0: {
                final View view = this.view;
                // The check covers the layout leaving the window between posting and running, when
                // a focus request would go to a view no longer shown.
                if (view.isAttachedToWindow()) {
                    final androidx.fragment.app.Fragment parent = this.fragment.getParentFragment();
                    FocusHost focusHandler;
                    // Only a parent that implements FocusHost is asked. Any other parent, or none,
                    // falls back to the indexed child.
                    if (parent instanceof FocusHost) {
                        focusHandler = (FocusHost)parent;
                    }
                    else {
                        focusHandler = null;
                    }
                    // A FocusHost in J picks the tab itself. The index is used only when there is
                    // none.
                    if (focusHandler != null) {
                        focusHandler.requestDefaultFocus();
                    }
                    else {
                        // getChildAt returns null for an index out of range, so an index past the
                        // end leaves focus unchanged.
                        final View child = this.group.getChildAt(this.index);
                        if (child != null) {
                            child.requestFocus();
                        }
                    }
                }
                return;
            }
            default: {
                final View view = this.view;
                // Repeats the attachment check and the same choice between the FocusHost and the
                // indexed child.
                if (view.isAttachedToWindow()) {
                    final androidx.fragment.app.Fragment parent = this.fragment.getParentFragment();
                    FocusHost focusHandler;
                    if (parent instanceof FocusHost) {
                        focusHandler = (FocusHost)parent;
                    }
                    else {
                        focusHandler = null;
                    }
                    if (focusHandler != null) {
                        focusHandler.requestDefaultFocus();
                    }
                    else {
                        final View child = this.group.getChildAt(this.index);
                        if (child != null) {
                            child.requestFocus();
                        }
                    }
                }
                return;
            }
        }
    }
}
