package app.ui.actions;

import app.focus.BaseActivity;

/** The Activity type of the main screen: MainActivity extends it (the instant transitions take it). */
public abstract class HostActivity extends BaseActivity {
}
