package app.ui.popup;

import android.view.View;

/**
 * Click on the dimmed area around the popup card: a dismissible popup closes.
 */
public final class RecommendAdapter implements View.OnClickListener {
    public final boolean dismissible;
    public final PopupHost host;

    public RecommendAdapter(boolean dismissible, PopupHost host) {
        this.dismissible = dismissible;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (dismissible) {
            host.dismiss(true, true);
        }
    }
}
