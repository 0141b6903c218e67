/*
 * Loads one page of comments for video aid, parses it on Dispatchers.Default, and appends the
 * result both to activity.comments and to the comment list adapter's items. After each suspension
 * it checks again that its generation still equals activity.commentsToken and that the activity's
 * aid still equals this aid, and drops the result otherwise. An empty page marks the list as
 * ended. A failure shows a toast holding the API message, the exception message or a fallback
 * string. commentsJob is cleared only while this generation is still current.
 */
package app.player

import app.feed.BiliApiException
import app.focus.ToastUtils
import blbl.cat3399.R
import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class LoadDanmakuCommentsJob(
    private val generation: Int,
    private val page: Int,
    private val aid: Long,
    private val activity: PlayerActivity
) {
    suspend operator fun invoke() {
        try {
            // The fetch runs on Dispatchers.IO, and the code below resumes in the caller's
            // context.
            val json = withContext(Dispatchers.IO) {
                LoadCommentPageJob(page, aid, activity)()
            }
            // A newer request has replaced this one.
            if (generation != activity.commentsToken) return
            val currentAid = activity.aid
            // A missing, non-positive or different aid means the page belongs to a video the
            // activity no longer shows, so it is discarded.
            if (currentAid == null || currentAid <= 0L || currentAid != aid) {
                if (generation == activity.commentsToken) {
                    activity.commentsJob = null
                }
                return
            }

            val (newScaleMode, comments) = withContext(Dispatchers.Default) {
                ParseDanmakuCommentsJob(aid, activity, json)()
            }
            // Checked again because parsing suspended, and the token or aid may have changed in
            // the meantime.
            if (generation != activity.commentsToken) return
            val currentAid2 = activity.aid
            if (currentAid2 == null || currentAid2 <= 0L || currentAid2 != aid) {
                if (generation == activity.commentsToken) {
                    activity.commentsJob = null
                }
                return
            }

            // The parser's first value becomes commentsTotal. A negative total means unknown, so
            // the end flag below stays false until an empty page arrives.
            activity.commentsTotal = newScaleMode
            if (comments.isEmpty()) {
                // An empty page ends paging whatever commentsTotal says. commentsPage is not
                // advanced.
                activity.commentsEnd = true
                activity.commentController?.setLoading(false)
            } else {
                activity.commentsPage = page
                activity.comments.addAll(comments)
                // Set only when commentsTotal is non-negative and the loaded count has
                // reached it. For example, 40 and 40 loaded gives true.
                activity.commentsEnd = activity.commentsTotal >= 0 &&
                    activity.comments.size >= activity.commentsTotal
                val adapter = activity.getBinding().recyclerComments.adapter as? CommentListHolder
                adapter?.let {
                    if (comments.isNotEmpty()) {
                        // start is the adapter's size before appending, so only the new rows are
                        // notified. For example, 20 existing plus 20 new notifies positions 20 to
                        // 39.
                        val start = it.items.size
                        it.items.addAll(comments)
                        it.notifyItemRangeInserted(start, comments.size)
                    }
                }
                activity.getBinding().recyclerComments.post(ActivityRunnable(activity, activity, 1))
            }
        } catch (t: CancellationException) {
            if (generation == activity.commentsToken) {
                activity.commentsJob = null
            }
            return
        } catch (t: Throwable) {
            val msg = (t as? BiliApiException)?.apiMessage?.takeIf { it.isNotBlank() }
                ?: t.message
                ?: activity.getString(R.string.error_load_comments_failed)
            ToastUtils.showShortToast(activity, msg)
        } finally {
            // Only the current generation clears commentsJob, so a stale job cannot clear a
            // newer one's state.
            if (generation == activity.commentsToken) {
                activity.commentsJob = null
            }
        }
    }
}
