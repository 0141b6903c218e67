package app.card

import app.feed.ApiService
import app.feed.BiliApi
import app.model.VideoTag
import blbl.cat3399.core.model.VideoCard
import blbl.cat3399.feature.video.VideoDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.json.JSONObject

/** The video detail request of a detail page (VideoDetailActivity.fetchVideoDetail) as a task. */
class VideoDetailFetcher(private val activity: VideoDetailActivity) {
    suspend operator fun invoke(): JSONObject = activity.fetchVideoDetail()

    companion object {
        suspend fun fetch(activity: VideoDetailActivity): JSONObject = activity.fetchVideoDetail()
    }
}

/**
 * The tags of a video and its related videos, fetched together after the detail:
 * invoke(scope) gives (tags, related cards). A failing request gives an empty list.
 */
class CombinedFetchTask(
    private val bvid: String,
    private val aid: Long?,
    private val cid: Long?,
) {
    suspend fun invoke(scope: CoroutineScope): Pair<List<VideoTag>, List<VideoCard>> {
        val tags = scope.async(Dispatchers.IO) {
            runCatching {
                val array = BiliApi.fetchDetail(bvid, aid).optJSONArray("tags")
                (0 until (array?.length() ?: 0)).mapNotNull { i ->
                    array?.optJSONObject(i)?.let { VideoTag(it.optLong("tag_id"), it.optString("tag_name")) }
                }.filter { it.name.isNotBlank() }
            }.getOrElse { emptyList() }
        }
        val related = scope.async(Dispatchers.IO) {
            runCatching { ApiService.fetchRecommend(bvid, cid) }.getOrElse { emptyList() }
        }
        return Pair(tags.await(), related.await())
    }
}
