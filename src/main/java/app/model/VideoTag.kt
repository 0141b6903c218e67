package app.model

/** A tag of a video. */
data class VideoTag(
    @JvmField val id: Long,
    @JvmField val name: String,
)
