package app.ui.list;

/** A row of the followed-uploader strip: an uploader (or an icon row such as "all") and its update dot. */
public final class SearchCollector {
    public final long id;
    public final String name;
    public final String avatarUrl;
    /** Shows a fixed icon instead of an avatar. */
    public final boolean useIcon;
    /** The uploader has posted since the user last looked. */
    public final boolean hasUpdate;

    public SearchCollector(long id, String name, String avatarUrl, boolean useIcon, boolean hasUpdate) {
        this.id = id;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.useIcon = useIcon;
        this.hasUpdate = hasUpdate;
    }
}
