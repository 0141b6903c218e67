/*
 * Runs one of two deferred steps chosen by the constructor. For the scroll helper it restores
 * focus to the list once the helper is armed, the list is attached and the trigger condition
 * holds. If focus already sits outside the list it asks the helper to reposition instead;
 * otherwise it applies focus, focuses the list if needed and, unless animate is set, notifies the
 * helper. The layout form clears animate.
 */
package app.focus;

import android.view.View;
import android.view.ViewParent;

import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class FocusRunnable implements Runnable {
    public final int kind;
    /**
     * Not final because the layout branch writes it, while only the helper branch reads it.
     */
    public boolean animate;
    public final Object target;

    public FocusRunnable(InfiniteScrollHelper infiniteScrollHelper, boolean animate) {
        this.kind = 0;
        this.target = infiniteScrollHelper;
        this.animate = animate;
    }

    public FocusRunnable(AspectRatioFrameLayout aspectRatioFrameLayout) {
        this.kind = 1;
        this.target = aspectRatioFrameLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean found;
        switch (this.kind) {
            case 0:
                InfiniteScrollHelper helper = (InfiniteScrollHelper) this.target;
                if (!helper.armed || !helper.recyclerView.isAttachedToWindow()) {
                    return;
                }
                if (((Boolean) helper.trigger.condition.invoke()).booleanValue()) {
                    View rootView = helper.recyclerView.getRootView();
                    // With no focused view at all, the code skips the ancestor walk and goes on to
                    // applyFocus.
                    View findFocus = rootView != null ? rootView.findFocus() : null;
                    if (findFocus != null) {
                        if (findFocus != helper.recyclerView) {
                            RecyclerView ancestor = helper.recyclerView;
                            C3.j.g(ancestor, "ancestor");
                            View current = findFocus;
                            // Climbs parents from the focused view until it meets the list or runs
                            // out of View parents.
                            while (true) {
                                if (current != null) {
                                    if (current == ancestor) {
                                        found = true;
                                        break;
                                    }
                                    ViewParent parent = current.getParent();
                                    View view = parent instanceof View ? (View) parent : null;
                                    current = view;
                                } else {
                                    found = false;
                                    break;
                                }
                            }
                            // Focus lives elsewhere, so the helper repositions instead of taking
                            // focus.
                            if (!found) {
                                helper.reposition();
                                return;
                            }
                        }
                    }
                    helper.applyFocus();
                    if (!helper.recyclerView.isFocused()) {
                        helper.recyclerView.requestFocus();
                    }
                    // notifyFocus runs only when animate is false.
                    if (!this.animate) {
                        helper.notifyFocus();
                        return;
                    }
                    return;
                }
                return;
            default:
                this.animate = false;
                int i = AspectRatioFrameLayout.RESIZE_MODE_FIT; // touches the class, as the shrunk code did
                ((AspectRatioFrameLayout) this.target).getClass();
                return;
        }
    }
}
