package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Returns to the custom-page editor, focused on tab {@code tabKey}, when a dialog opened from it
 * closes. Kinds 0 and 2 (closing the clear confirmation or the tab menu) return only if no choice
 * marked the shared flag; kind 1 (the confirmation's cancel) marks it and returns.
 */
public final class TabMenuCallback extends Lambda implements Function0 {
    public final Ref.BooleanRef handled;
    public final SettingsDialogs dialogs;
    public final String tabKey;
    public final int kind;

    public TabMenuCallback(Ref.BooleanRef handled, SettingsDialogs dialogs, String tabKey, int kind) {
        super(0);
        this.handled = handled;
        this.dialogs = dialogs;
        this.tabKey = tabKey;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 1) {
            handled.element = true;
            dialogs.showPageEditor(tabKey);
        } else if (!handled.element) {
            dialogs.showPageEditor(tabKey);
        }
        return Unit.INSTANCE;
    }
}
