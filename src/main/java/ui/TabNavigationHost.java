package ui;

/**
 * A grid page inside a tabbed parent: moves between the parent's tabs from the grid, and pages the
 * grid.
 */
public interface TabNavigationHost {
    /** Selects the previous tab and moves focus onto it; false when there is none. */
    boolean selectPreviousTab();

    /** Puts focus on the selected tab (tab 0 when none is selected). */
    boolean requestFocusOnTab();

    /** Selects the next tab, if any, and moves focus onto it. */
    void selectNextTab();

    /** True while no further page may be loaded. */
    boolean isInactive();

    /** Asks for the next page. */
    void hidePanel();
}
