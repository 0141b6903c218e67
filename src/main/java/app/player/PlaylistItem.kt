package app.player

/** One entry of a player playlist: a video part or a season episode. */
data class PlaylistItem(
    @JvmField val bvid: String,
    @JvmField val cid: Long?,
    @JvmField val aid: Long?,
    @JvmField val epId: Long?,
    @JvmField val title: String?,
    @JvmField val seasonId: Long?,
)
