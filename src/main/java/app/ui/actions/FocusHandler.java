package app.ui.actions;

/**
 * What the main screen asks of the screen in its content area. Each returns true when the request
 * was taken; false (the default) lets the caller handle it itself.
 */
public interface FocusHandler {
    /** Focus comes in from the sidebar, or the sidebar entry of this screen was clicked again. */
    default boolean onSidebarEnter() {
        return false;
    }

    /** Back was pressed inside the content. */
    default boolean handleBack() {
        return false;
    }

    /** Reloads the content from its first page. */
    default boolean refreshList() {
        return false;
    }
}
