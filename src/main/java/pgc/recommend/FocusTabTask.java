/*
 * Posted task that moves focus after a tab change in RecommendFragment, and acts only while the
 * tab view is attached to a window. A parent fragment implementing FocusHost takes over with its
 * default focus; otherwise the container's child at childIndex gets focus, if that child exists.
 * Both values of variant run the same steps.
 */
package pgc.recommend;

import app.focus.FocusHost;

import android.view.View;
import android.view.ViewGroup;

public final class FocusTabTask implements Runnable {
    public final int variant;
    public final View view;
    public final RecommendFragment fragment;
    public final ViewGroup container;
    public final int childIndex;

    public FocusTabTask(com.google.android.material.tabs.TabLayout view, RecommendFragment fragment, ViewGroup container, int childIndex, int variant) {
        this.variant = variant;
        this.view = view;
        this.fragment = fragment;
        this.container = container;
        this.childIndex = childIndex;
    }

    @Override
    public final void run() {
        if (this.variant == 0) {
            if (this.view.isAttachedToWindow()) {
                Object parent = this.fragment.getParentFragment();
                FocusHost host = null;
                if (parent instanceof FocusHost) {
                    host = (FocusHost) parent;
                }
                // When J is a FocusHost it decides focus. Otherwise the child at childIndex
                // gets it, if that child exists.
                if (host != null) {
                    // The early return keeps the child fallback from also taking focus after the
                    // host has.
                    host.requestDefaultFocus();
                    return;
                }
                // getChildAt returns null when childIndex is out of range, which the null check
                // covers.
                View target = this.container.getChildAt(this.childIndex);
                if (target != null) {
                    target.requestFocus();
                }
            }
        } else if (this.view.isAttachedToWindow()) {
            Object parent = this.fragment.getParentFragment();
            FocusHost host = null;
            if (parent instanceof FocusHost) {
                host = (FocusHost) parent;
            }
            if (host != null) {
                host.requestDefaultFocus();
                return;
            }
            View target = this.container.getChildAt(this.childIndex);
            if (target != null) {
                target.requestFocus();
            }
        }
    }
}
