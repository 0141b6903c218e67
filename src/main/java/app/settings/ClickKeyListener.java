/*
 * Turns the release of a confirm key on a focused view into a call of a stored zero-argument click
 * action, so keyboard and remote users can activate rows that also take touch clicks. Only a call
 * of the action consumes the key event; every other key and action passes through.
 */
package app.settings;

import android.view.KeyEvent;
import android.view.View;

import kotlin.jvm.functions.Function0;
import C3.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClickKeyListener implements View.OnKeyListener {
    public final int kind;
    /**
     * Runs once for each qualifying key release, and onKey then returns true.
     */
    public final Function0 onClick;

    public ClickKeyListener(Lambda lambda, int kind) {
        this.kind = kind;
        this.onClick = (Function0) lambda;
    }

    // DPAD center, Enter and numpad Enter released count as a click
    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        switch (kind) {
            case 0:
                Function0 click = this.onClick;
                Intrinsics.g(click, "$onClick");
                if (i == 23 || i == 66 || i == 160) {
                    // Action 1 is KeyEvent.ACTION_UP, so the key-down event is left unconsumed and
                    // the click fires only once the key is let go.
                    if (keyEvent.getAction() == 1) {
                        click.invoke();
                        return true;
                    }
                }
                return false;
            default:
                Function0 click2 = this.onClick;
                Intrinsics.g(click2, "$onClick");
                if (i == 23 || i == 66 || i == 160) {
                    if (keyEvent.getAction() == 1) {
                        click2.invoke();
                        return true;
                    }
                }
                return false;
        }
    }
}
