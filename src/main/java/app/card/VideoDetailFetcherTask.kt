package app.card

import blbl.cat3399.feature.video.VideoDetailActivity
import org.json.JSONObject

/** The video detail request of a detail page (VideoDetailActivity.fetchVideoDetail) as a task. */
class VideoDetailFetcher(private val activity: VideoDetailActivity) {
    suspend operator fun invoke(): JSONObject = activity.fetchVideoDetail()

    companion object {
        suspend fun fetch(activity: VideoDetailActivity): JSONObject = activity.fetchVideoDetail()
    }
}
