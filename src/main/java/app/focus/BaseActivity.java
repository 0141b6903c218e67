package app.focus;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the player screens (the live player and the on-demand player): the host type that the
 * player engine callbacks (app.live.ui.PlayerCallback) and the close-animation helper take.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
