package ui;

/** A section that reloads its current page when its tab (or sidebar entry) is chosen again; true when it did. */
public interface TabRefreshListener {
    boolean onTabRefresh();
}
