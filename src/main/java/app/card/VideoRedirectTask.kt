/*
 * Loads a video's detail JSON on Dispatchers.IO. If the data's redirect_url parses to a target, it
 * hands off to BangumiDetailActivity; otherwise it reloads the detail screen with that data.
 * Failures show a toast and close the activity.
 */
package app.card

import android.content.Intent
import app.focus.ToastUtils
import blbl.cat3399.feature.my.BangumiDetailActivity
import blbl.cat3399.feature.video.VideoDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.CancellationException

internal suspend fun videoRedirectTask(request: VideoDetailActivity) {
    try {
        val data: JSONObject = withContext(Dispatchers.IO) {
            VideoDetailFetcher.fetch(request)
        }
        val redirectTarget = VideoRedirectParser.redirectTarget(data.optString("redirect_url", ""))
        if (redirectTarget != null) {
            val activity = request
            val target = Intent(activity, BangumiDetailActivity::class.java)
                .putExtra("is_drama", false)
            redirectTarget.epId?.let { episodeId ->
                target.putExtra("ep_id", episodeId)
                // The episode id is also sent as continue_ep_id. season_id is added only when the
                // target has one.
                target.putExtra("continue_ep_id", episodeId)
            }
            redirectTarget.seasonId?.let { seasonId ->
                target.putExtra("season_id", seasonId)
            }
            activity.startActivity(target)
            // Finishing here removes the detail screen once the bangumi screen has been launched.
            activity.finish()
            return
        }
        request.resetContent()
        request.retryWithLoadedContent(data)
    } catch (th: Throwable) {
        // Cancellation leaves the activity open and shows no toast.
        if (th is CancellationException) {
            return
        }
        ToastUtils.showShortToast(request, th.message ?: "加载失败")
        request.finish()
    }
}
