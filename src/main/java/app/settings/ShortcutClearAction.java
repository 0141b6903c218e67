/*
 * Runs one of two shortcut menu actions, chosen by mode. Mode 0 asks for confirmation to clear all
 * custom player shortcuts. Any other mode shows a choice list for deleting one shortcut. Both
 * first check items: if it is empty they show a "No shortcuts yet" toast and stop. Otherwise they
 * set the shared state flag and build a dialog whose callbacks share a new BooleanRef and
 * selectedId.
 */
package app.settings;

import app.focus.ToastUtils;
import app.net.api.AppSession;
import app.playback.settings.Preferences;
import app.playback.settings.PlayerCustomShortcut;
import app.player.PlayerMatchTask;
import app.ui.popup.DialogUtils;
import blbl.cat3399.feature.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ShortcutClearAction extends C3.k_2 implements B3.a_2 {
    public final int mode;
    public final List items;
    public final SettingsRenderer host;
    public final kotlin.jvm.internal.Ref.BooleanRef state;
    public final SettingsDialogs callback;
    public final Integer selectedId;

    public ShortcutClearAction(List items, SettingsRenderer host, kotlin.jvm.internal.Ref.BooleanRef state, SettingsDialogs callback, Integer selectedId, int mode) {
        super(0);
        this.mode = mode;
        this.items = items;
        this.host = host;
        this.state = state;
        this.callback = callback;
        this.selectedId = selectedId;
    }

    @Override
    public final Object c() {
        kotlin.Unit unit = n3.k_2.a;
        Integer selectedId = this.selectedId;
        SettingsDialogs callback = this.callback;
        kotlin.jvm.internal.Ref.BooleanRef state = this.state;
        SettingsRenderer host = this.host;
        List items = this.items;
        switch (mode) {
            case 0:
                // On an empty list the flag is left unset and no dialog opens.
                if (items.isEmpty()) {
                    ToastUtils.showShortToast(host.activity, "暂无快捷键");
                } else {
                    state.element = true;
                    callback.getClass();
                    kotlin.jvm.internal.Ref.BooleanRef doneRef = new kotlin.jvm.internal.Ref.BooleanRef();
                    SettingsRenderer owner = callback.controller;
                    SettingsActivity activity = owner.activity;
                    // The dialog title is "Clear shortcuts", the buttons are "Clear" and "Cancel",
                    // and the message asks to confirm clearing all custom player shortcuts.
                    // PlayerMatchTask and both PendingCallback objects (modes 1 and 0) share
                    // doneRef, so each sees the others' writes to it.
                    DialogUtils.showConfirmDialog(
                        new PlayerMatchTask(doneRef, callback, owner, 1),
                        new PendingCallback(doneRef, callback, selectedId, 1),
                        new PendingCallback(doneRef, callback, selectedId, 0),
                        activity,
                        "清空快捷键",
                        "清空",
                        "取消",
                        "确定清空所有自定义播放快捷键？",
                        true
                    );
                }
                return unit;
            default:
                if (items.isEmpty()) {
                    ToastUtils.showShortToast(host.activity, "暂无快捷键");
                } else {
                    state.element = true;
                    callback.getClass();
                    kotlin.jvm.internal.Ref.BooleanRef unconfirmed = new kotlin.jvm.internal.Ref.BooleanRef();
                    // The shortcut list for the dialog is read fresh from preferences, not taken
                    // from items. Unset preferences end in a throw instead of an empty list.
                    Preferences prefs = AppSession.prefs;
                    Integer idx = null;
                    if (prefs == null) {
                        C3.j.r("prefs");
                        throw null;
                    }
                    List customShortcuts = prefs.getCustomShortcuts();
                    // collectionSizeOrDefault returns the collection's size here, so the list is
                    // presized to the number of stored shortcuts.
                    ArrayList shortcuts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(customShortcuts, 10));
                    Iterator it = customShortcuts.iterator();
                    while (it.hasNext()) {
                        shortcuts.add(SettingsRenderer.formatShortcut((PlayerCustomShortcut) it.next()));
                    }
                    int selectedIndex;
                    // A linear search finds the first stored shortcut whose keyCode equals
                    // selectedId. With keyCodes [21, 23, 66] and selectedId 23, i ends at 1, so
                    // selectedIndex is 1. With selectedId 99, i becomes -1, idx stays null and
                    // selectedIndex falls back to 0. A null selectedId also gives 0.
                    if (selectedId != null) {
                        int keyCode = selectedId.intValue();
                        Iterator it2 = customShortcuts.iterator();
                        int i = 0;
                        while (true) {
                            if (!it2.hasNext()) {
                                i = -1;
                                break;
                            }
                            if (((PlayerCustomShortcut) it2.next()).keyCode == keyCode) {
                                break;
                            }
                            i++;
                        }
                        Integer found = i;
                        if (i >= 0) {
                            idx = found;
                        }
                        if (idx != null) {
                            selectedIndex = idx;
                        } else {
                            selectedIndex = 0;
                        }
                    } else {
                        selectedIndex = 0;
                    }

                    SettingsRenderer owner = callback.controller;
                    DialogUtils.showChoiceDialog(
                        owner.activity,
                        "删除快捷键",
                        shortcuts.isEmpty() ? C3.j.m("暂无快捷键") : shortcuts,
                        selectedIndex,
                        new PendingCallback(unconfirmed, callback, selectedId, 2),
                        null,
                        new SeekModeSelection(customShortcuts, unconfirmed, callback, owner),
                        80
                    );
                }
                return unit;
        }
    }
}
