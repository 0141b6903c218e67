package app.ui.popup;

/**
 * The role of a popup button. When a popup opens, focus goes to the requested role, else to the
 * first POSITIVE, NEUTRAL, then NEGATIVE button.
 */
public enum ButtonRole {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
