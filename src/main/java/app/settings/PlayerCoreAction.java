/*
 * Runs one of two modes, set by the constructor. Mode 0 applies a chosen player core to
 * Preferences, shows a toast saying it takes effect on the next playback, and refreshes the
 * setting row. PlayerSettingSelection builds this mode and passes it to NativeLibPrompt.run. Mode
 * 1 handles a request to clear custom pages. An empty list only produces a toast. Otherwise it
 * marks the caller's flag and opens a confirm dialog whose three callbacks share a new BooleanRef.
 */
package app.settings;

import android.os.Handler;

import app.focus.ToastUtils;
import app.playback.settings.Preferences;
import app.ui.popup.ClearPagesPopupAction;
import app.ui.popup.DialogUtils;
import blbl.cat3399.feature.settings.SettingsActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.io.Serializable;
import java.util.List;

public final class PlayerCoreAction extends Lambda implements Function0 {
    public final int mode;
    /**
     * The field types depend on the mode. target is Preferences in mode 0 and the item List in
     * mode 1. payload is the display label or a BooleanRef. owner is a SettingEntry or a
     * SettingsDialogs.
     */
    public final Object target;
    public final String text;
    public final SettingsRenderer host;
    public final Serializable payload;
    public final Object owner;

    public PlayerCoreAction(Preferences prefs, String core, SettingsRenderer host, String selected, SettingEntry action) {
        super(0);
        this.mode = 0;
        this.target = prefs;
        this.text = core;
        this.host = host;
        this.payload = selected;
        this.owner = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                Unit unit = Unit.INSTANCE;
                ((Preferences) this.target).setPlayerCore(this.text);
                Handler handler = ToastUtils.mainHandler;
                // text holds the stored core id, while payload holds the label the user picked, so
                // the toast shows the label.
                ToastUtils.showShortToast(this.host.activity, "播放器内核：" + (String) this.payload + "（下次播放生效）");
                this.host.adapter().refreshItem(((SettingEntry) this.owner).id);
                return unit;
            default:
                if (((List) this.target).isEmpty()) {
                    Handler handler3 = ToastUtils.mainHandler;
                    ToastUtils.showShortToast(this.host.activity, "暂无内容");
                } else {
                    ((Ref.BooleanRef) this.payload).element = true;
                    SettingsDialogs dialogs = (SettingsDialogs) this.owner;
                    // A new flag shared only by the three callbacks passed to showConfirm below.
                    Ref.BooleanRef handled = new Ref.BooleanRef();
                    Handler handler4 = DialogUtils.mainHandler;
                    // Assumes the dialogs' controller is a FetchException; its activity hosts the
                    // confirm dialog.
                    FetchException dialogHost = (FetchException) dialogs.controller;
                    SettingsActivity settingsActivity = dialogHost.activity;
                    DialogUtils.showConfirm(new ClearPagesPopupAction(handled, dialogs, dialogHost, dialogs.customPages, 1),
                            new TabMenuCallback(handled, dialogs, this.text, 0),
                            new TabMenuCallback(handled, dialogs, this.text, 1), settingsActivity,
                            "清空自定义页", "清空", "取消", "确定清空所有自定义页内容？", true);
                }
                return Unit.INSTANCE;
        }
    }

    public PlayerCoreAction(List items, SettingsRenderer host, Ref.BooleanRef handled, SettingsDialogs dialogs, String title) {
        super(0);
        this.mode = 1;
        this.target = items;
        this.host = host;
        this.payload = handled;
        this.owner = dialogs;
        this.text = title;
    }
}
