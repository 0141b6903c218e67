package app.model

/** A live parent area with its sub-areas. */
data class LiveAreaGroup(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val areas: List<AreaItem>,
)
