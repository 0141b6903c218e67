package app.card

/**
 * The list a card session works for; it decides what the card's list action does (StateResolver):
 * [Loading] a feed grid (the action adds the video to watch-later), [Ready] the watch-later list
 * (it removes the video from it), [RetryState] favourite folder [RetryState.a] (it removes the
 * video from the folder), [FocusChangeListener] a list without that action.
 */
abstract class ViewState {
    object Loading : ViewState()

    object Ready : ViewState()

    object FocusChangeListener : ViewState()

    open class RetryState(@JvmField val a: Long) : ViewState()
}

/** The session config of the video grids (recommend, popular, region feeds). */
typealias VideoGridCardConfig = ViewState.Loading

/** The session config of the followed-uploader feed. */
typealias FocusChangeListener = ViewState.FocusChangeListener
