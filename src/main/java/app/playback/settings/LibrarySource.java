package app.playback.settings;

/**
 * The list that the player's "open video list" shortcut opens: chosen automatically, the page's
 * video list, the collection or parts, or the recommendations. The order is that of the labels
 * in PlayerShortcuts.
 */
public enum LibrarySource {
    AUTO,
    PAGE,
    PARTS,
    RECOMMEND
}
