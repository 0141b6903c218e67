package app.ui.actions;

/** One entry of the main screen's sidebar: its id (the section it opens), its label and its icon. */
public final class NavItem {
    public final int id;
    public final String title;
    public final int iconRes;

    public NavItem(int id, String title, int iconRes) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
    }
}
