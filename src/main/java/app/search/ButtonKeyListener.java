package app.search;

import android.view.KeyEvent;
import android.view.View;

/** The key listener of the search page's buttons: KeyNavListener in the button's mode (0 to 3). */
public final class ButtonKeyListener implements View.OnKeyListener {
    private final KeyNavListener delegate;

    public ButtonKeyListener(SearchController controller, int mode) {
        this.delegate = new KeyNavListener(controller, mode);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return delegate.onKey(view, keyCode, event);
    }
}
