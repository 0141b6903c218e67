package focus;

/**
 * The owner of a list that an InfiniteScrollHelper serves: what D-pad presses at the list's edges
 * do, and its paging.
 */
public interface FocusNavigable {
    /** Left from the list's left edge; true when the key was used. */
    boolean onLeftEdge();

    /** Up from the list's first row; true when the key was used. */
    boolean onTopEdge();

    /** Right from the list's right edge. */
    void onRightEdge();

    /** Whether a next page may be asked for now. */
    boolean canLoadMore();

    /** Asks for the next page. */
    void loadMore();
}
