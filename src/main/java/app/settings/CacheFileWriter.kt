/*
 * Passes a cache folder's file and directory to CacheWriter.write, with the write and finish
 * callbacks and the optional progress dialog wrapped in a PlayerOptionAction.
 */
package app.settings

import app.core.CacheFolder
import app.core.CacheWriter
import app.live.ui.PlayerOptionAction
import app.ui.popup.ProgressDialog

private suspend fun writeCacheFile(
    folder: CacheFolder,
    onWrite: Any?,
    onFinish: Any?,
    dialog: ProgressDialog?,
): Any? {
    val file = folder.file
    val action = PlayerOptionAction(onWrite, onFinish, dialog, 5)
    return CacheWriter.write(file, folder.dir, action)
}
