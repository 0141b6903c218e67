package tabs;

/** Moves between the tabs of a page's tab strip from its content (D-pad left/right at the edges). */
public interface TabNavigator {
    /** Selects the previous tab and moves focus onto it; false when there is none. */
    boolean focusPreviousTab();

    /** Selects the next tab, if any, and moves focus onto it. */
    void selectNextTab();
}
