package app.model

/** A live room in a room list (an area's rooms, recommended or followed rooms). */
data class LiveAreaDetailItem(
    @JvmField val roomId: Long,
    @JvmField val uid: Long,
    @JvmField val title: String,
    @JvmField val uname: String,
    @JvmField val cover: String,
    @JvmField val face: String?,
    /** Viewer count. */
    @JvmField val online: Long,
    @JvmField val live: Boolean,
    @JvmField val parentAreaId: Int?,
    @JvmField val parentAreaName: String?,
    @JvmField val areaId: Int?,
    /** The area name, shown under the title. */
    @JvmField val subtitle: String?,
    /** A display name that replaces [uname] when given. */
    @JvmField val ownerName: String?,
) {
    /** The list id of the item: its room id. */
    @JvmField val id: Long = roomId
}
