package app.focus;

/**
 * A page that a tabbed host or the main screen can reload and move focus into. Both return true
 * when the request was taken (also when it is kept until the page is resumed).
 */
public interface Refreshable {
    /** Reloads the page from its first page. */
    boolean refreshList();

    /** Moves focus into the page's content, as when coming down from the tabs above. */
    boolean requestDefaultFocus();
}
