package app.settings;

import app.shortcut.ShortcutAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Closing a shortcut's value picker (kind 2) without a pick: back to the action picker of key
 * {@code keyCode}, with the action the key had.
 */
public final class ScaledResources extends Lambda implements Function0 {
    public final Ref.BooleanRef picked;
    public final SettingsDialogs dialogs;
    public final int keyCode;
    public final ShortcutAction current;
    public final int kind;

    public ScaledResources(Ref.BooleanRef picked, SettingsDialogs dialogs, int keyCode, ShortcutAction current, int kind) {
        super(0);
        this.picked = picked;
        this.dialogs = dialogs;
        this.keyCode = keyCode;
        this.current = current;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (!picked.element) {
            dialogs.showActionDialog(keyCode, current);
        }
        return Unit.INSTANCE;
    }
}
