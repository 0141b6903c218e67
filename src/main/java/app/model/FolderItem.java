package app.model;

/** A favourite folder of the user. */
public final class FolderItem {
    public final long id;
    public final String title;
    /** Number of items in the folder. */
    public final int count;
    public final String cover;

    public FolderItem(long id, String title, int count, String cover) {
        this.id = id;
        this.title = title;
        this.count = count;
        this.cover = cover;
    }
}
