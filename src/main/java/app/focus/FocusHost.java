package app.focus;

/**
 * A host screen (for example a tabbed container) that knows where focus belongs when one of its
 * pages hands focus back to it.
 */
public interface FocusHost {
    boolean requestDefaultFocus();
}
