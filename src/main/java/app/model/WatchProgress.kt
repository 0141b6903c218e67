package app.model

/** Where the user stopped watching a season. */
data class WatchProgress(
    @JvmField val epId: Long,
)
