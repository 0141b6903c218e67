package W1;

import focus.FocusNavigable;

/**
 * focus.FocusNavigable (the owner of a list an InfiniteScrollHelper pages) under its shrunk
 * member names: onSelected = loadMore, onBackPressed = onLeftEdge, onFocusRequested = onTopEdge,
 * isActive = canLoadMore, onFocusReleased = onRightEdge.
 */
public interface FocusCallback extends FocusNavigable {
    void onSelected();

    boolean onBackPressed();

    boolean onFocusRequested();

    boolean isActive();

    void onFocusReleased();

    @Override
    default void loadMore() {
        onSelected();
    }

    @Override
    default boolean onLeftEdge() {
        return onBackPressed();
    }

    @Override
    default boolean onTopEdge() {
        return onFocusRequested();
    }

    @Override
    default boolean canLoadMore() {
        return isActive();
    }

    @Override
    default void onRightEdge() {
        onFocusReleased();
    }
}
