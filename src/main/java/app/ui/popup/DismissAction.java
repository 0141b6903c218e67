package app.ui.popup;

import android.view.View;

/**
 * End of an animated dismiss. Kind 0 is the fade's end action, kind 1 the timed backstop for a
 * cancelled fade; whichever comes first cleans the popup up, the other finds it gone.
 */
public final class DismissAction implements Runnable {
    public final PopupHost host;
    public final FocusChangeListener active;
    public final boolean restoreFocus;
    public final View rootView;
    public final int kind;

    public DismissAction(PopupHost host, FocusChangeListener active, boolean restoreFocus, View rootView, int kind) {
        this.host = host;
        this.active = active;
        this.restoreFocus = restoreFocus;
        this.rootView = rootView;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (rootView.getParent() != null) {
            PopupHost.cleanupPopup(host, active, restoreFocus, rootView);
        }
    }
}
