/*
 * Suspends until its coroutine is cancelled and never returns normally.
 */
package app.player

import kotlinx.coroutines.awaitCancellation

private suspend fun suspendStubJob() {
    awaitCancellation()
}
