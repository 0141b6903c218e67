/*
 * Holds one episode's identifiers, titles, cover, badge and length as immutable fields, all set
 * once by the constructor.
 */
package app.model;

/** An episode of a season. */
public final class Episode {
    public final long epId;
    /**
     * aid and cid are boxed, so either may be null for an episode that lacks it.
     */
    public final Long aid;
    public final Long cid;
    public final String bvid;
    public final String title;
    public final String longTitle;
    public final String cover;
    public final String badge;
    /** Length in seconds, 0 when unknown. */
    public final long duration;

    public Episode(long epId, Long aid, Long cid, String bvid, String title, String longTitle, String cover, String badge, long duration) {
        this.epId = epId;
        this.aid = aid;
        this.cid = cid;
        this.bvid = bvid;
        this.title = title;
        this.longTitle = longTitle;
        this.cover = cover;
        this.badge = badge;
        this.duration = duration;
    }
}
