package app.ui.popup;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Global focus watcher of a PopupHost. Kind 0 belongs to the shown popup: focus that moves inside
 * it is remembered, and focus that leaves it is pulled back. Kind 1 watches the focus sink and
 * makes it unfocusable again once focus has moved on.
 */
public final class FocusWatcher implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final PopupHost host;
    public final int kind;

    public FocusWatcher(PopupHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (kind == 1) {
            View sink = host.focusSink;
            if (sink != null && newFocus != null && newFocus != sink) {
                sink.setFocusable(false);
                sink.setFocusableInTouchMode(false);
            }
            return;
        }
        FocusChangeListener active = host.activePopup;
        if (active == null || active.focusListener != this || active.dismissing || newFocus == null) {
            return;
        }
        if (isInside(newFocus, active.anchor)) {
            active.lastFocus = new WeakReference<>(newFocus);
        } else if (newFocus != host.focusSink) {
            PopupHost.restoreFocus(active);
        }
    }

    /** Whether {@code view} is {@code ancestor} or inside it. */
    public static boolean isInside(View view, View ancestor) {
        View current = view;
        while (current != null) {
            if (current == ancestor) {
                return true;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return false;
    }
}
