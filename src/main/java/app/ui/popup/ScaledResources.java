package app.ui.popup;

import androidx.activity.OnBackPressedCallback;

/**
 * Back while a popup is shown: the popup takes it, and closes when it is dismissible. PopupHost
 * removes this callback when the popup is cleaned up.
 */
public final class ScaledResources extends OnBackPressedCallback {
    public final boolean dismissible;
    public final PopupHost host;

    public ScaledResources(boolean dismissible, PopupHost host) {
        super(true);
        this.dismissible = dismissible;
        this.host = host;
    }

    @Override
    public void handleOnBackPressed() {
        if (dismissible) {
            host.dismiss(true, true);
        }
    }
}
