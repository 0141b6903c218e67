package app.model;

/** A live sub-area of a parent area. */
public final class AreaItem {
    public final int id;
    public final int parentId;
    public final String title;
    /** A hot area, shown with a badge. */
    public final boolean showBadge;
    public final String cover;

    public AreaItem(int id, int parentId, String title, boolean showBadge, String cover) {
        this.id = id;
        this.parentId = parentId;
        this.title = title;
        this.showBadge = showBadge;
        this.cover = cover;
    }
}
