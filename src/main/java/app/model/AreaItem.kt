package app.model

/** A live sub-area of a parent area. */
data class AreaItem(
    @JvmField val id: Int,
    @JvmField val parentId: Int,
    @JvmField val title: String,
    /** A hot area, shown with a badge. */
    @JvmField val showBadge: Boolean,
    @JvmField val cover: String?,
)
