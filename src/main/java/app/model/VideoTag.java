package app.model;

/** A tag of a video. */
public final class VideoTag {
    public final long id;
    public final String name;

    public VideoTag(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
