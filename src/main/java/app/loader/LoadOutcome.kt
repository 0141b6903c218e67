package app.loader

/** What [ResourceLoader.load] did. Only a [LoadResult] carries items. */
sealed class LoadOutcome<out V> {
    fun toLoadResult(): LoadResult<V>? = this as? LoadResult<V>
}

/** A loaded page. [replace] is set for a forced (refreshing) load, whose items replace the list. */
data class LoadResult<out V>(
    @JvmField val items: List<V>,
    @JvmField val replace: Boolean,
) : LoadOutcome<V>()

/** No fetch ran. */
data class Skipped(val force: Boolean, val reason: SkipReason) : LoadOutcome<Nothing>()

enum class SkipReason { EndReached, AlreadyLoading }

/** The loader was invalidated while the fetch ran; its page was dropped. */
data class Superseded(val force: Boolean) : LoadOutcome<Nothing>()

/** The fetch returned nothing; the next load retries the same key. */
data class SettingsEntry(val force: Boolean) : LoadOutcome<Nothing>()
