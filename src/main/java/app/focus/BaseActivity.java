package app.focus;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the player screens (the live player and the on-demand player): the host type that the
 * player engine callbacks (app.live.ui.PlayerCallback) and the close-animation helper take. The
 * main screen's HostActivity extends it for the window's focus lookup.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** The window's focused view, as the platform's own lookup finds it (the JVM host tracks a separate field otherwise). */
    @Override
    public View getCurrentFocus() {
        View decor = getWindow() == null ? null : getWindow().peekDecorView();
        return decor == null ? null : decor.findFocus();
    }
}
