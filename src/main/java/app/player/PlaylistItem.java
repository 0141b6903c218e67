package app.player;

/** One entry of a player playlist: a video part or a season episode. */
public final class PlaylistItem {
    public final String bvid;
    public final Long cid;
    public final Long aid;
    public final Long epId;
    public final String title;
    public final Long seasonId;

    public PlaylistItem(String bvid, Long cid, Long aid, Long epId, String title, Long seasonId) {
        this.bvid = bvid;
        this.cid = cid;
        this.aid = aid;
        this.epId = epId;
        this.title = title;
        this.seasonId = seasonId;
    }
}
