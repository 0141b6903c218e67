package app.player.layout

import android.content.Context
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope

/**
 * The card session of the video grids: after a dismissed card [onChanged] (card key, null) lets
 * the grid reload; [fragmentManager] and [navContainer] are the grid's host.
 */
class CardActionHandler(
    context: Context,
    scope: CoroutineScope,
    config: Any?,
    private val onChanged: (Any?, Any?) -> Unit,
    @JvmField val fragmentManager: () -> FragmentManager,
    @JvmField val navContainer: () -> FragmentContainerView?,
) : ActionSession(context, scope, config, null, null, null) {
    init {
        onRemoved = { key -> onChanged(key, null) }
    }
}
