package app.player;

/** A row of the player's video lists (recommended videos): a title and an optional subtitle. */
public final class VideoItem {
    /** Stable id of the row; the list's item ids hash it. */
    public final String id;
    public final String title;
    public final String subtitle;

    public VideoItem(String id, String title, String subtitle) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
    }
}
