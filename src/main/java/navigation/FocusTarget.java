package navigation;

/** A page that can put focus on the selected tab of its tab strip. */
public interface FocusTarget {
    /** True when a tab took focus. */
    boolean requestFocusOnSelectedTab();
}
