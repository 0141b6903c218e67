/*
 * Forwards a dislike to ApiService, passing a blank action as null.
 */
package app.card

import app.feed.ApiService

internal suspend fun fetchByKeyTask(action: String, paramType: Long?) {
    ApiService.dislike(if (action.isBlank()) null else action, paramType)
}
