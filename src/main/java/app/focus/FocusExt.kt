package app.focus

import androidx.recyclerview.widget.RecyclerView
import blbl.cat3399.R

/** How long FocusUtilsKt.requestFocusWithRetry keeps retrying: 30 attempts 16 ms apart. */
private const val RETRY_WINDOW_MS = 30 * 16L + 16L

/**
 * Focuses the item at [position] (scrolling to it and retrying while it is not laid out yet).
 * [onFocused] runs once the item holds focus; [onFailed] runs when the position is not in the list
 * or the retries ran out, unless a newer request on this list replaced this one.
 */
fun RecyclerView.requestFocusWithRetry(
    position: Int,
    smooth: Boolean,
    onFailed: () -> Unit,
    onFocused: () -> Unit,
): Boolean {
    var focused = false
    val started = FocusUtilsKt.requestFocusWithRetry(
        this,
        position,
        smooth,
        { true },
        {
            focused = true
            onFocused()
        },
    )
    if (!started) {
        onFailed()
        return false
    }
    if (!focused) {
        val token = getTag(R.id.tag_focus_request_token)
        postDelayed({ if (!focused && getTag(R.id.tag_focus_request_token) == token) onFailed() }, RETRY_WINDOW_MS)
    }
    return true
}

/** Hides the soft keyboard that this view holds (FocusUtilsKt.hideSoftInput). */
fun android.view.View.hideSoftInput() = FocusUtilsKt.hideSoftInput(this)
