/*
 * Fetches the default query from DataSource, stores it as the search state's hint and redraws the
 * query text so the empty field shows it.
 */
package app.search

import app.data.DataSource
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Loads the query the empty search field suggests, its hint. */
class ResultWrapper(
    private val coordinator: SearchRequests,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null default query returns early, leaving the stored hint and the field untouched.
        val hint = DataSource.defaultQuery() ?: return
        coordinator.state.hint = hint
        coordinator.renderer.bindQueryText()
    }
}
