package app.model

/** A season as a playlist: its main episodes and the extra sections. */
data class PlaylistSource(
    @JvmField val seasonId: Long,
    @JvmField val episodes: List<Episode>,
    @JvmField val sections: List<EpisodeSection>,
)
