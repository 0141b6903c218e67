/*
 * Zero-argument callback that reopens the shortcut dialog for `target` on `host`, coordinated
 * through a Ref.BooleanRef shared with other callbacks. Mode 0 always marks the flag and then
 * reopens the dialog, while every other mode reopens it only while the flag is still false.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class PendingCallback extends Lambda implements Function0 {
    public final int mode;
    public final Ref.BooleanRef handledFlag;
    public final SettingsDialogs host;
    public final Integer target;

    public PendingCallback(Ref.BooleanRef handledFlag, SettingsDialogs host, Integer target, int mode) {
        super(0);
        this.mode = mode;
        this.handledFlag = handledFlag;
        this.host = host;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.handledFlag.element = true;
                this.host.showShortcutDialog(this.target);
                return Unit.INSTANCE;
            case 1:
                // Once a mode-0 callback holding the same BooleanRef has run, this check skips the
                // reopen, so the dialog is not shown a second time.
                if (!this.handledFlag.element) {
                    this.host.showShortcutDialog(this.target);
                }
                return Unit.INSTANCE;
            default:
                if (!this.handledFlag.element) {
                    this.host.showShortcutDialog(this.target);
                }
                return Unit.INSTANCE;
        }
    }
}
