/*
 * Deferred focus step for a DynamicFragment page, built from the fragment's tab layout, the page
 * container and a child index. Nothing is resolved at construction. The attachment check, the
 * parent-fragment lookup and the child lookup all happen when run() executes, so they see the
 * state at that moment. Both kind branches perform identical work.
 */
package app.dynamic;

import android.view.View;
import android.view.ViewGroup;

import app.focus.FocusHost;

// Moves focus into the page once the view is attached: the host handles it if it can, else the child at index.
public final class FocusChildRunnable implements Runnable {
    public final View view;
    public final DynamicFragment owner;
    public final ViewGroup container;
    public final int index;
    public final int kind;

    /**
     * Only the attachment state of the tab layout is read later; kind selects the switch branch,
     * and every value leads to the same behavior.
     */
    public FocusChildRunnable(com.google.android.material.tabs.TabLayout view, DynamicFragment dynamicFragment, ViewGroup container, int i, int i2) {
        this.kind = i2;
        this.view = view;
        this.owner = dynamicFragment;
        this.container = container;
        this.index = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // If the tab layout is no longer attached when this runs, no focus request is made
                // at all.
                if (this.view.isAttachedToWindow()) {
                    // The parent is read at run time, so a FocusHost parent present then is used
                    // even if it was not there at construction.
                    androidx.fragment.app.Fragment host = owner.getParentFragment();
                    FocusHost focusable = host instanceof FocusHost ? (FocusHost) host : null;
                    if (focusable != null) {
                        focusable.requestDefaultFocus();
                        return;
                    }
                    // getChildAt returns null for an index out of range, for example index 3 in a
                    // container with 2 children, and focus is then left unchanged.
                    View child = this.container.getChildAt(this.index);
                    if (child != null) {
                        child.requestFocus();
                        return;
                    }
                    return;
                }
                return;

            default:
                if (this.view.isAttachedToWindow()) {
                    androidx.fragment.app.Fragment host = owner.getParentFragment();
                    FocusHost focusable = host instanceof FocusHost ? (FocusHost) host : null;
                    if (focusable != null) {
                        focusable.requestDefaultFocus();
                        return;
                    }
                    View child = this.container.getChildAt(this.index);
                    if (child != null) {
                        child.requestFocus();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
