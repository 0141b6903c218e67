/*
 * Sends message for oid through ApiService.sendMessage with content type 1, passing requireAiCheck
 * through unchanged.
 */
package app.player

import app.feed.ApiService

internal suspend fun submitMessageJob(
    message: String,
    oid: Long?,
    requireAiCheck: Boolean,
) {
    ApiService.sendMessage(
        message = message,
        oid = oid,
        contentType = 1,
        requireAiCheck = requireAiCheck,
    )
}
