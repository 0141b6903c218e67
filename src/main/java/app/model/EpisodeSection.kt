package app.model

/** A titled group of a season's episodes besides the main list (previews, extras). */
data class EpisodeSection(
    @JvmField val title: String,
    @JvmField val episodes: List<Episode>,
)
