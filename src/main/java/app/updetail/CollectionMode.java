package app.updetail;

/** How the UP detail page shows the UP's collections: as rows of videos, one row per season or series. */
public enum CollectionMode {
    COLLECTION_SERIES
}
