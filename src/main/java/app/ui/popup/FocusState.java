package app.ui.popup;

/**
 * The focus settings of one content view, saved while a popup blocks it. A null
 * descendantFocusability means the view is not a ViewGroup.
 */
public final class FocusState {
    public final Integer descendantFocusability;
    public final boolean focusable;
    public final boolean focusableInTouchMode;

    public FocusState(Integer descendantFocusability, boolean focusable, boolean focusableInTouchMode) {
        this.descendantFocusability = descendantFocusability;
        this.focusable = focusable;
        this.focusableInTouchMode = focusableInTouchMode;
    }
}
