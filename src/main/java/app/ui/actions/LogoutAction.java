/*
 * Zero-argument callback bound to the main activity; mode selects one of five actions. The actions
 * are: finish the activity, handle the disclaimer dialog closing, open settings, drop the notice
 * dialog reference, or log out. Every branch returns Kotlin Unit. Mode 4, and any mode outside 0
 * to 3, performs the logout; MainClickListener passes this as the confirm action of its logout
 * dialog.
 */
package app.ui.actions;

import android.content.Intent;

import blbl.cat3399.feature.settings.SettingsActivity;
import blbl.cat3399.ui.MainActivity;

import app.focus.ToastUtils;
import app.net.api.AppSession;
import app.playback.settings.Preferences;

public final class LogoutAction extends C3.k_2 implements B3.a_2 {
    public final int mode;
    public final MainActivity activity;

    public LogoutAction(MainActivity activity, int mode) {
        super(0);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object c() {
        kotlin.Unit unit = n3.k_2.a;
        MainActivity mainActivity = this.activity;
        switch (mode) {
            case 0:
                mainActivity.finish();
                return unit;
            case 1:
                // The activity's dialog reference is cleared before the flag check, so a closed
                // dialog is not kept around.
                mainActivity.disclaimerDialog = null;
                Preferences preferences = AppSession.prefs;
                if (preferences != null) {
                    // Leave the app if the disclaimer was dismissed without being accepted
                    if (!preferences.sharedPreferences.getBoolean("disclaimer_accepted", false) && !mainActivity.isChangingConfigurations()) {
                        // Reached only when the flag is false and the activity is not being
                        // recreated for a configuration change such as rotation. Rotation also
                        // dismisses the dialog, and the activity should survive that.
                        mainActivity.finish();
                        return unit;
                    }
                    return unit;
                }
                C3.j.r("prefs");
                throw null;
            case 2:
                Intent intent = new Intent(mainActivity, SettingsActivity.class);
                mainActivity.startActivity(intent);
                return unit;
            case 3:
                mainActivity.noticeDialog = null;
                return unit;
            default:
                // The session is cleared first, so onLoginStateChanged runs against the logged-out
                // state after the overlay is hidden.
                AppSession.logout();
                ToastUtils.showShortToast(mainActivity, "已退出登录");
                mainActivity.hideUserInfoOverlay();
                mainActivity.onLoginStateChanged();
                return unit;
        }
    }
}
