/*
 * Handles one-argument results for the settings screen and the player, chosen by kind. Kinds 0 to
 * 2 take edited text and store the voucher, the skip-server address or the User-Agent, then show a
 * toast and redraw the settings list. Any other kind takes a Boolean from the player. It either
 * reports whether an index fits the current tab's item list or passes the request to
 * loadMoreIfNeeded. The generic target, owner and extra fields are cast differently per kind, so
 * callers must pass the types each branch expects.
 */
package app.settings;

import android.os.Handler;

import kotlin.jvm.functions.Function1;
import C3.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import L1.SharedPrefs;
import app.playback.settings.Preferences;
import app.focus.ToastUtils;
import a.UrlUtils;
import blbl.cat3399.feature.player.PlayerActivity;
import app.player.PlayerTab;
import app.player.PlayerUtils;

import java.util.Set;

public final class SettingsCallback extends Lambda implements Function1 {
    public final int kind;
    public final Object target;
    public final Object owner;
    /**
     * Row position for the settings kinds; the item index to check or load for the player kind.
     */
    public final int index;
    public final Object extra;

    public SettingsCallback(Object target, Object owner, int index, Object extra, int kind) {
        super(1);
        this.kind = kind;
        this.target = target;
        this.owner = owner;
        this.index = index;
        this.extra = extra;
    }

    @Override // B3.Function1
    public final Object invoke(Object obj) {
        boolean z = true;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i = this.index;
        Object extra = this.extra;
        Object target = this.target;
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                String text = (String) obj;
                Intrinsics.g(text, "text");
                // Trimming first means input made only of whitespace counts as blank, so "  "
                // stores a null voucher with time -1.
                String string = StringsKt.trim(text).toString();
                // One StringsKt.isBlank check decides three things: the stored voucher (null when it
                // matches), the time (now or -1) and which toast shows.
                String voucher = !StringsKt.isBlank(string) ? string : null;
                Preferences preferences = (Preferences) target;
                preferences.setVoucher(voucher);
                preferences.setVoucherTime(!StringsKt.isBlank(string) ? System.currentTimeMillis() : -1L);
                Handler handler = ToastUtils.mainHandler;
                SettingsRenderer controller = (SettingsRenderer) owner;
                ToastUtils.showShortToast(controller.activity, !StringsKt.isBlank(string) ? "已保存 v_voucher" : "已清除 v_voucher");
                SettingsRenderer.render(controller.renderer(), i, false, (FocusTarget) extra, 2);
                return unit;
            case 1:
                String text2 = (String) obj;
                Intrinsics.g(text2, "text");
                Set keys = Preferences.keys;
                // When normalizeUrl yields null, nothing is stored, no toast shows and the list is
                // not redrawn, so the old address stays in place.
                String url = UrlUtils.normalizeUrl(text2);
                if (url != null) {
                    ((Preferences) target).setSkipServerUrl(url);
                    SettingsRenderer controller2 = (SettingsRenderer) owner;
                    controller2.getClass();
                    SettingsRenderer.onSkipServerChanged();
                    Handler handler2 = ToastUtils.mainHandler;
                    ToastUtils.showShortToast(controller2.activity, "已更新空降助手服务器地址");
                    SettingsRenderer.render(controller2.renderer(), i, false, (FocusTarget) extra, 2);
                }
                return unit;
            case 2:
                String text3 = (String) obj;
                Intrinsics.g(text3, "text");
                // Unlike the voucher, the trimmed User-Agent is stored even when it is empty;
                // there is no blank check or fallback here.
                String userAgent = StringsKt.trim(text3).toString();
                Preferences preferences2 = (Preferences) target;
                preferences2.getClass();
                Intrinsics.g(userAgent, "value");
                SharedPrefs.putString(preferences2.sharedPreferences, "ua", userAgent);
                Handler handler3 = ToastUtils.mainHandler;
                SettingsRenderer controller3 = (SettingsRenderer) owner;
                ToastUtils.showShortToast(controller3.activity, "已更新 User-Agent");
                SettingsRenderer.render(controller3.renderer(), i, false, (FocusTarget) extra, 2);
                return unit;
            default:
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                PlayerTab playerTab = (PlayerTab) owner;
                Function1 callback = (Function1) target;
                // For this kind, target is the result callback, owner is the tab and extra is the
                // activity, which differs from the settings kinds' use of target and owner.
                PlayerActivity activity = (PlayerActivity) extra;
                // false only reports whether the index fits and never changes the selection. true
                // hands off to loadMoreIfNeeded with the same callback.
                if (!zBooleanValue) {
                    // Reports whether the index is valid for the tab's list
                    int iOrdinal = playerTab.ordinal();
                    // Ordinals 0 and 1 check the same bound against the list built for the tab.
                    // With 5 items, index 4 reports true, while 5 or -1 report false.
                    if (iOrdinal == 0) {
                        if (i < 0 || i >= PlayerUtils.buildTabItems(activity, playerTab).size()) {
                            z = false;
                        }
                        callback.invoke(z);
                        return unit;
                    }
                    if (iOrdinal == 1) {
                        if (i < 0 || i >= PlayerUtils.buildTabItems(activity, playerTab).size()) {
                            z = false;
                        }
                        callback.invoke(z);
                        return unit;
                    }
                    // Ordinal 2 always reports false; any other ordinal throws.
                    if (iOrdinal != 2) {
                        throw new P3.A_2((byte) 0);
                    }
                    callback.invoke(false);
                    return unit;
                }
                app.player.PlayerControlsKt.loadMoreIfNeeded(activity, playerTab, i, callback);
                return unit;
        }
    }
}
