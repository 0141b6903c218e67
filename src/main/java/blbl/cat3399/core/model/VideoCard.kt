package blbl.cat3399.core.model

/**
 * One video card of any list: feeds, region pages, search, history, favourites, season episodes
 * and related videos. Null ids and counts are unknown values, not zeros.
 */
data class VideoCard(
    @JvmField val bvid: String,
    @JvmField val cid: Long?,
    @JvmField val aid: Long?,
    /** Set for a season episode card. */
    @JvmField val epId: Long?,
    @JvmField val seasonId: Long?,
    @JvmField val title: String,
    @JvmField val cover: String,
    @JvmField val durationSec: Int,
    @JvmField val ownerName: String,
    @JvmField val ownerAvatar: String?,
    @JvmField val ownerMid: Long?,
    @JvmField val view: Long?,
    @JvmField val danmaku: Long?,
    /** Publish time in epoch seconds. */
    @JvmField val pubDate: Long?,
    /** Watched position of a history or watch-later card. */
    @JvmField val progressSeconds: Long?,
    @JvmField val isChargingArc: Boolean,
    /** Short label shown on the card, e.g. the episode number of a season episode. */
    @JvmField val indexLabel: String?,
    @JvmField val durationText: String?,
    /** Id of the non-video item a card stands for (e.g. an article); such cards don't play. */
    @JvmField val extraId: Long?,
    /** Text that travels with the card to the player. */
    @JvmField val extra: String?,
    @JvmField val isPortrait: Boolean,
    /** Recommendation track id of a feed card. */
    @JvmField val trackId: String?,
) {
    /** The list id of the card: its [stableKey]. */
    @JvmField val id: String = stableKey()

    /**
     * The key lists use to drop repeated cards and to find a card again: the bvid, else the
     * episode id, else the aid, else the title.
     */
    fun stableKey(): String =
        when {
            bvid.isNotBlank() -> "bv:$bvid"
            epId != null && epId > 0 -> "ep:$epId"
            aid != null && aid > 0 -> "av:$aid"
            else -> "title:$title"
        }
}
