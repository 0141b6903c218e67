package app.model

/** A user in a user list: the followings, or the users a search found. */
data class FollowingEntry(
    @JvmField val mid: Long,
    @JvmField val name: String,
    @JvmField val avatar: String,
    @JvmField val sign: String? = null,
    @JvmField val live: Boolean = false,
    /** The user's live room, 0 when none. */
    @JvmField val roomId: Long = 0L,
) {
    /** The list id of the item: the user's mid. */
    @JvmField val id: Long = mid
}
