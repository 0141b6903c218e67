package app.player

/** A row of the player's video lists (recommended videos): a title and an optional subtitle. */
data class VideoItem(
    /** Stable id of the row; the list's item ids hash it. */
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val subtitle: String?,
)
