package startup

import app.net.api.KeysRepository
import kotlin.coroutines.cancellation.CancellationException
import logging.AppLog

/** Start-up work: loads the request-signing keys, fetching them when missing or stale. */
suspend fun StartupTask() {
    try {
        val now = System.currentTimeMillis() / 1000L
        KeysRepository.loadKeysIfStale(now)
        AppLog.info(tag = "Startup", msg = "keys ready")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppLog.warn(tag = "Startup", msg = "keys not loaded: $e")
    }
}
