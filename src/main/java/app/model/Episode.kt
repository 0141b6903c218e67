package app.model

/** An episode of a season. */
data class Episode @JvmOverloads constructor(
    @JvmField val epId: Long,
    @JvmField val aid: Long?,
    @JvmField val cid: Long?,
    @JvmField val bvid: String?,
    @JvmField val title: String,
    @JvmField val longTitle: String,
    @JvmField val cover: String?,
    @JvmField val badge: String?,
    /** Length in seconds, 0 when unknown. */
    @JvmField val duration: Long = 0L,
) {
    /** The list id of the item: its episode id. */
    @JvmField val id: Long = epId
}
