package app.ui.popup;

import android.view.View;

/**
 * Click on a popup button: the popup closes first (unless the button keeps it open), then the
 * button's action runs. Clicks on a popup that is no longer the shown one are ignored.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final DialogButton option;
    public final PopupHost host;
    public final View anchor;
    public final int kind;

    public ActionClickListener(DialogButton option, PopupHost host, View anchor, int kind) {
        this.option = option;
        this.host = host;
        this.anchor = anchor;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FocusChangeListener active = host.activePopup;
        if (active == null || active.anchor != anchor || active.dismissing) {
            return;
        }
        if (option.dismissOnClick) {
            host.dismiss(true, true);
        }
        if (option.action != null) {
            option.action.invoke();
        }
    }
}
