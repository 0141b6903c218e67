package app.card

import app.feed.ApiService

internal suspend fun markNotInterestedTask(result: VideoCard) {
    ApiService.reportNotInterested(result)
}
