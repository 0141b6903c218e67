package app.model

/** A favourite folder of the user. */
data class FolderItem(
    @JvmField val id: Long,
    @JvmField val title: String,
    /** Number of items in the folder. */
    @JvmField val count: Int,
    @JvmField val cover: String?,
)
