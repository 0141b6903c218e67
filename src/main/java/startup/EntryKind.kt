package startup

import android.app.Application
import app.bitmap.EmojiConfig
import kotlin.coroutines.cancellation.CancellationException
import logging.AppLog

/** Start-up work: loads the emote table that the danmaku and comment text draw from. */
suspend fun EntryKind(app: Application) {
    try {
        EmojiConfig.load(app)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppLog.warn(tag = "Startup", msg = "emotes not loaded: $e")
    }
}
