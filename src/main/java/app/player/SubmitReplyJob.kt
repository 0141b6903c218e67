/*
 * Sends message as a reply to aid with a fixed true flag.
 */
package app.player

import app.feed.ApiService

internal suspend fun submitReplyJob(message: String, aid: Long?) {
    ApiService.sendReply(message, aid, true)
}
