package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Runs when the custom-page editor (kind 0) or the shortcut editor (kind 1) closes: unless one of
 * its buttons went on to another dialog (the shared flag), the settings list is drawn again with
 * the focus back on the row that opened the editor.
 */
public final class EditorDismissAction extends Lambda implements Function0 {
    public final Ref.BooleanRef handled;
    public final SettingsRenderer controller;
    public final int position;
    public final FocusTarget focusId;
    public final int kind;

    public EditorDismissAction(Ref.BooleanRef handled, SettingsRenderer controller, int position, FocusTarget focusId, int kind) {
        super(0);
        this.handled = handled;
        this.controller = controller;
        this.position = position;
        this.focusId = focusId;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (!handled.element) {
            SettingsRenderer.render(controller, position, true, focusId, 0);
        }
        return Unit.INSTANCE;
    }
}
