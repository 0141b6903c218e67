package app.live.ui;

/**
 * Holds one HomeTabsFragment, fixed at construction.
 */
public final class ItemHolder {
    public final HomeTabsFragment content;

    public ItemHolder(HomeTabsFragment content) {
        this.content = content;
    }
}
