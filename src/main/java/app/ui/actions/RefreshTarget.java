package app.ui.actions;

/** A main-screen section that takes the focus into its current page when the sidebar hands it over. */
public interface RefreshTarget {
    /** Moves focus into the current page; true when the request was taken. */
    boolean onFocusUp();
}
