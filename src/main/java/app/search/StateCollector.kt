package app.search

import app.data.DataSource
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Fills the hot words list of the search page once its view exists. */
class StateCollector(
    private val coordinator: SearchRequests,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val words = DataSource.hotWords()
        val adapter = coordinator.renderer.hotAdapter
        adapter.setItems(words)
    }
}
