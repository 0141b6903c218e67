package W1;

import android.content.SharedPreferences;

import blbl.cat3399.core.ui.UserScaleTabLayout;

/**
 * Watches the app preferences for a UserScaleTabLayout: a change of the UI/text scale restyles its
 * tabs on the next layout pass.
 */
public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final UserScaleTabLayout tabLayout;

    public PrefsChangeListener(UserScaleTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if ("ui_scale_factor".equals(key)) {
            tabLayout.scheduleRestyle();
        }
    }
}
