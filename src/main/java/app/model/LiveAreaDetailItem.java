package app.model;

/** A live room in a room list (an area's rooms, recommended or followed rooms). */
public final class LiveAreaDetailItem {
    public final long roomId;
    public final long uid;
    public final String title;
    public final String uname;
    public final String cover;
    public final String face;
    /** Viewer count. */
    public final long online;
    public final boolean live;
    public final Integer parentAreaId;
    public final String parentAreaName;
    public final Integer areaId;
    /** The area name, shown under the title. */
    public final String subtitle;
    /** A display name that replaces uname when given. */
    public final String ownerName;

    public LiveAreaDetailItem(long roomId, long uid, String title, String uname, String cover, String face, long online,
            boolean live, Integer parentAreaId, String parentAreaName, Integer areaId, String subtitle, String ownerName) {
        this.roomId = roomId;
        this.uid = uid;
        this.title = title;
        this.uname = uname;
        this.cover = cover;
        this.face = face;
        this.online = online;
        this.live = live;
        this.parentAreaId = parentAreaId;
        this.parentAreaName = parentAreaName;
        this.areaId = areaId;
        this.subtitle = subtitle;
        this.ownerName = ownerName;
    }
}
