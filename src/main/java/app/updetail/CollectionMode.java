package app.updetail;

/** What the UP detail page's list shows: the UP's uploads as a grid (VIDEOS), or one row of videos per season or series. */
public enum CollectionMode {
    VIDEOS,
    COLLECTION_SERIES
}
