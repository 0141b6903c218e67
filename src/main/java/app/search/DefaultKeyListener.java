package app.search;

import android.view.KeyEvent;
import android.view.View;

/** The key listener of the sort card: DownKeyListener's. */
public final class DefaultKeyListener implements View.OnKeyListener {
    private final DownKeyListener delegate = new DownKeyListener();

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return delegate.onKey(view, keyCode, event);
    }
}
