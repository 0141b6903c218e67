package app.live.ui;

/**
 * Holds one HomeTabsFragment, fixed at construction, and shows its child container whenever the
 * child back stack changes (an area's rooms pushed or popped).
 */
public final class ItemHolder implements androidx.fragment.app.FragmentManager.OnBackStackChangedListener {
    public final HomeTabsFragment content;

    public ItemHolder(HomeTabsFragment content) {
        this.content = content;
    }

    @Override
    public void onBackStackChanged() {
        content.updateEmptyState();
    }
}
