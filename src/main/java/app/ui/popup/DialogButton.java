package app.ui.popup;

import kotlin.jvm.functions.Function0;

/**
 * One button of a popup. A click runs action (if any); unless dismissOnClick is false, the popup
 * closes first.
 */
public final class DialogButton {
    public final ButtonRole kind;
    public final String label;
    public final boolean dismissOnClick;
    public final Function0 action;

    public DialogButton(ButtonRole kind, String label, boolean dismissOnClick, Function0 action) {
        this.kind = kind;
        this.label = label;
        this.dismissOnClick = dismissOnClick;
        this.action = action;
    }

    /** A button that only closes the popup (the int is the callers' mask of left-out arguments). */
    public DialogButton(ButtonRole kind, String label, Function0 action, int mask) {
        this(kind, label, true, action);
    }
}
