package app.settings;

/** A focus move of the settings list that waits for its rows; NoPendingFocus when none waits. */
public class PendingFocus {
}
