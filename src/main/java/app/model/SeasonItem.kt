package app.model

/** A season (series or film) in a season list: the user's follows, search results, recommends. */
data class SeasonItem(
    @JvmField val seasonId: Long,
    /** The season type name, e.g. series or film. */
    @JvmField val tag: String?,
    @JvmField val title: String,
    @JvmField val cover: String?,
    /** The season's badge. */
    @JvmField val primaryName: String?,
    /** The badge of its newest episode. */
    @JvmField val secondaryName: String?,
    /** The user's progress as text, e.g. "看到第3话". */
    @JvmField val latestEpisode: String?,
    @JvmField val totalCount: Int?,
    /** Index of the last watched episode. */
    @JvmField val progressIndex: Int?,
    @JvmField val lastEpId: Long?,
    /** Index of the newest episode of a running season. */
    @JvmField val updatedCount: Int?,
    @JvmField val finished: Boolean?,
) {
    /** The list id of the item: its season id. */
    @JvmField val id: Long = seasonId
}
