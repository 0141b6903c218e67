/*
 * A no-argument action with two modes that share one BooleanRef flag. Mode 0 reopens the shortcut
 * dialog with no selection unless its flag is set. Any other mode sets the flag and opens a
 * key-capture dialog asking the user to press the key to bind. The capture dialog gets a mode-0
 * instance built on a fresh flag, which it shares with SettingsDialogLambda.
 */
package app.settings;

import app.net.api.UiActionCallback;
import app.ui.popup.DialogUtils;
import blbl.cat3399.feature.settings.SettingsActivity;

import kotlin.collections.EmptyList;

public final class ShortcutBindAction extends C3.k_2 implements B3.a_2 {
    public final int mode;
    public final kotlin.jvm.internal.Ref.BooleanRef state;
    public final SettingsDialogs callback;

    public ShortcutBindAction(kotlin.jvm.internal.Ref.BooleanRef state, SettingsDialogs callback, int mode) {
        super(0);
        this.state = state;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public final Object c() {
        kotlin.Unit unit = n3.k_2.a;
        SettingsDialogs callback = this.callback;
        kotlin.jvm.internal.Ref.BooleanRef state = this.state;
        switch (mode) {
            case 0:
                if (!state.element) {
                    callback.showShortcutDialog(null);
                }
                return unit;
            default:
                {
                    // Setting the flag stops a mode-0 action built on this same flag from
                    // reopening the shortcut list later.
                    state.element = true;
                    // Calling getClass on a null reference throws NullPointerException, so a null
                    // callback fails here before any dialog is built.
                    callback.getClass();
                    kotlin.jvm.internal.Ref.BooleanRef bindCancelled = new kotlin.jvm.internal.Ref.BooleanRef();
                    // currentDialog starts empty. dismissCallback and SettingsDialogLambda receive
                    // the same holder, so both see whatever either stores in it.
                    kotlin.jvm.internal.Ref.ObjectRef currentDialog = new kotlin.jvm.internal.Ref.ObjectRef();
                    SettingsRenderer owner = callback.controller;
                    SettingsActivity activity = owner.activity;
                    EmptyList emptyList = EmptyList.INSTANCE;
                    UiActionCallback dismissCallback = new UiActionCallback(currentDialog, 10);

                    DialogUtils.showKeyCaptureDialog(
                        new ShortcutBindAction(bindCancelled, callback, 0),
                        dismissCallback,
                        (kotlin.jvm.functions.Function1) new SettingsDialogLambda(currentDialog, owner, bindCancelled, callback),
                        null,
                        activity,
                        "请按下要绑定的按键",
                        emptyList,
                        true,
                        false
                    );
                    return unit;
                }
        }
    }
}
