/*
 * Opens a SettingsDialogs dialog, guarded by a shared BooleanRef. Modes 0 and 1 open the
 * add-source dialog or a new page editor only while the flag is still false. Any other mode sets
 * the flag and then opens the add-source dialog unconditionally.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class CallbackAction extends Lambda implements Function0 {
    public final int mode;
    public final Ref.BooleanRef flag;
    public final SettingsDialogs callback;

    public CallbackAction(Ref.BooleanRef flag, SettingsDialogs callback, int mode) {
        super(0);
        this.mode = mode;
        this.flag = flag;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                if (!this.flag.element) {
                    this.callback.showAddSourceDialog();
                }
                return Unit.INSTANCE;
            case 1:
                if (!this.flag.element) {
                    this.callback.showPageEditor(null);
                }
                return Unit.INSTANCE;
            default:
                // The flag is set before the dialog is shown, so guarded callbacks holding the
                // same flag stay silent after this one runs.
                this.flag.element = true;
                this.callback.showAddSourceDialog();
                return Unit.INSTANCE;
        }
    }
}
