/*
 * Reports a video card as not interesting through ApiService.
 */
package app.card

import blbl.cat3399.core.model.VideoCard
import app.feed.ApiService

internal suspend fun markNotInterestedTask(result: VideoCard) {
    ApiService.reportNotInterested(result)
}
