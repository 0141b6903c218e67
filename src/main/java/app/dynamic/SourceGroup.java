package app.dynamic;

/**
 * A group of sources in the "添加来源" dialog. With {@link #directAdd} a group that has one source
 * left adds it at once instead of asking which.
 */
public final class SourceGroup {
    public final String type;
    public final String title;
    public final boolean directAdd;
    public final int order;

    public SourceGroup(String type, String title, boolean directAdd, int order) {
        this.type = type;
        this.title = title;
        this.directAdd = directAdd;
        this.order = order;
    }
}
