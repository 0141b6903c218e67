package app.ui.popup;

import android.view.View;

/**
 * Takes clicks on the popup card so that they do not reach the dimmer behind it.
 */
public final class PopupClickListener implements View.OnClickListener {
    public final int kind;

    public PopupClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}
