/*
 * Restores one settings value to a fixed default when run as a zero-argument action. Kind 0 clears
 * the stored voucher and its time. Kind 1 sets the skip-server address back to a built-in URL and
 * notifies the renderer. Any other kind writes a built-in browser User-Agent under the "ua"
 * preference key. Each branch then shows a short toast on the settings activity and redraws the
 * settings list with the position and focus target captured at construction.
 */
package app.settings;

import android.os.Handler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import L1.SharedPrefs;
import app.playback.settings.Preferences;
import app.focus.ToastUtils;

public final class ResetAction extends Lambda implements Function0 {
    public final int kind;
    public final Preferences preferences;
    public final SettingsRenderer controller;
    public final int position;
    public final FocusTarget focusId;

    public ResetAction(Preferences preferences, SettingsRenderer controller, int position, FocusTarget focusId, int kind) {
        super(0);
        this.kind = kind;
        this.preferences = preferences;
        this.controller = controller;
        this.position = position;
        this.focusId = focusId;
    }

    @Override // B3.Function0
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        FocusTarget focusTarget = this.focusId;
        int i = this.position;
        SettingsRenderer controller = this.controller;
        Preferences preferences = this.preferences;
        switch (this.kind) {
            case 0:
                preferences.setVoucher(null);
                // -1 marks the voucher time as unset, the same value the voucher editor stores
                // when it saves a blank entry.
                preferences.setVoucherTime(-1L);
                Handler handler = ToastUtils.mainHandler;
                ToastUtils.showShortToast(controller.activity, "已清除 v_voucher");
                // Redraws the list around the row that built this action; false and 2 are passed
                // exactly as in the other two branches.
                SettingsRenderer.render(controller.renderer(), i, false, focusTarget, 2);
                return unit;
            case 1:
                preferences.setSkipServerUrl("https://bsbsb.top");
                controller.getClass();
                SettingsRenderer.onSkipServerChanged();
                Handler handler2 = ToastUtils.mainHandler;
                ToastUtils.showShortToast(controller.activity, "已重置空降助手服务器地址");
                SettingsRenderer.render(controller.renderer(), i, false, focusTarget, 2);
                return unit;
            default:
                preferences.getClass();
                // Writes the "ua" key straight through SharedPrefs, the same key the User-Agent
                // editor in SettingsCallback writes.
                SharedPrefs.putString(preferences.sharedPreferences, "ua",
                        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/116.0.0.0 Safari/537.36");
                Handler handler3 = ToastUtils.mainHandler;
                ToastUtils.showShortToast(controller.activity, "已重置 User-Agent");
                SettingsRenderer.render(controller.renderer(), i, false, focusTarget, 2);
                return unit;
        }
    }
}
