/*
 * Picks one ApiService call from the ActionSession's current ViewState, passing values the session
 * derives from the VideoCard.
 */
package app.card

import blbl.cat3399.core.model.VideoCard
import app.feed.ApiService
import app.player.layout.ActionSession
import kotlinx.coroutines.CoroutineScope

internal class StateResolver(
    private val store: ActionSession,
    private val request: VideoCard,
) {
    suspend fun run(scope: CoroutineScope) {
        when (val viewState = store.state) {
            ViewState.Loading -> ApiService.fetchSpaceAccInfo(store.a(request))
            ViewState.Ready -> ApiService.I(store.h(request))
            is ViewState.RetryState -> ApiService.updateFavorites(
                store.h(request),
                emptyList(),
                listOf(viewState.a),
            )
            // This state makes no request.
            ViewState.FocusChangeListener -> Unit
        }
    }
}
