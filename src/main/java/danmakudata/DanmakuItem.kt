package danmakudata

/** One danmaku (a comment shown over the video at a time). */
data class DanmakuItem(
    @JvmField val id: Long,
    /** Time in the video, in milliseconds. */
    @JvmField val timeMs: Long,
    /** 1-3 scrolling, 4 bottom, 5 top. */
    @JvmField val mode: Int,
    @JvmField val fontSize: Int,
    /** RGB colour. */
    @JvmField val color: Int,
    @JvmField val text: String,
    /** Hash of the sender's id, for user shields. */
    @JvmField val midHash: String,
)
