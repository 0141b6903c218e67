package settings;

import android.content.Context;

/**
 * The settings screen as the theme picker (app.bitmap.LiveAreaDetailFragment) sees it: a page with
 * the context its toasts and restart use. The screen's host, app.settings.SettingsRenderer, is one.
 */
public class SettingsPage {
    public final Context context;

    public SettingsPage(Context context) {
        this.context = context;
    }
}
