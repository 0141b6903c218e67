package app.search;

/**
 * Consumes DOWN key presses (keycode 20) on key-down so focus stays put.
 */
public final class DownKeyListener implements android.view.View.OnKeyListener {
    @Override
    public final boolean onKey(android.view.View view, int keyCode, android.view.KeyEvent event) {
        // Key-up events and other keys return false, so normal handling still applies to them.
        return event.getAction() == 0 && keyCode == 20;
    }
}
