package app.ui.popup;

import android.view.View;

/**
 * What PopupHost.show returns: closes that popup, if it is still the one shown.
 */
public final class PopupHandle {
    public final PopupHost host;
    public final View anchor;

    public PopupHandle(PopupHost host, View anchor) {
        this.host = host;
        this.anchor = anchor;
    }

    public void dismiss() {
        FocusChangeListener active = host.activePopup;
        if (active != null && active.anchor == anchor) {
            host.dismiss(true, true);
        }
    }
}
