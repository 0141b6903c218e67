/*
 * Loads the first page of replies for the thread whose root comment id is sequence, then shows
 * root and replies in the thread list. Results are dropped unless three things all still hold: the
 * generation equals activity.repliesToken, the activity's aid equals aid, and activity.replyRootId
 * equals sequence. These checks run after the network fetch and again after parsing, because both
 * steps suspend. Results go into activity.replies, the adapter is given that list, and a hint text
 * shows an empty or error message. repliesJob is cleared only by the current generation.
 */
package app.player

import android.view.View
import app.feed.BiliApiException
import app.focus.ToastUtils
import blbl.cat3399.R
import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class OpenCommentThreadJob(
    private val generation: Int,
    private val activity: PlayerActivity,
    private val aid: Long,
    private val sequence: Long,
) {
    suspend fun run() {
        try {
            val json = withContext(Dispatchers.IO) {
                FetchCommentPageJob(aid, sequence)()
            }
            if (generation != activity.repliesToken) {
                if (generation == activity.repliesToken) activity.repliesJob = null
                return
            }
            val currentAid = activity.aid
            if (currentAid == null || currentAid <= 0L || currentAid != aid) {
                if (generation == activity.repliesToken) activity.repliesJob = null
                return
            }
            // A different replyRootId means another thread is now open, so these replies belong to
            // none shown.
            if (activity.replyRootId != sequence) {
                if (generation == activity.repliesToken) activity.repliesJob = null
                return
            }

            val (total, root, replies) = withContext(Dispatchers.Default) {
                ReplyThreadLoader(aid, activity, json).invoke()
            }
            if (generation != activity.repliesToken) {
                if (generation == activity.repliesToken) activity.repliesJob = null
                return
            }
            val currentAid2 = activity.aid
            if (currentAid2 == null || currentAid2 <= 0L || currentAid2 != aid) {
                if (generation == activity.repliesToken) activity.repliesJob = null
                return
            }
            if (activity.replyRootId != sequence) {
                if (generation == activity.repliesToken) activity.repliesJob = null
                return
            }

            activity.repliesTotal = total
            // merged is the activity's own replies list, not a copy. The root and replies are
            // appended to it, and the adapter receives that same list.
            val merged = activity.replies
            if (root != null) merged.add(root)
            merged.addAll(replies)

            // The root comment does not count towards the reply total.
            val loadedReplies = (merged.size - if (root != null) 1 else 0).coerceAtLeast(0)
            // Worked example with total 30, a root and 20 replies added to an empty list: merged
            // holds 21, loadedReplies is 20, and 20 < 30, so repliesEnd is false. A negative total
            // also gives false. An empty replies page always gives true.
            activity.repliesEnd = if (replies.isEmpty()) true else !(activity.repliesTotal < 0 || loadedReplies < activity.repliesTotal)

            val adapter = activity.getBinding().recyclerCommentThread.adapter as? CommentListHolder
            adapter?.replaceAll(merged)
            activity.getBinding().recyclerCommentThread.post(ActivityRunnable(activity, activity, 2))

            // The hint covers the thread list only when it has nothing to show.
            if (merged.isEmpty()) {
                activity.getBinding().tvCommentThreadHint.text = activity.getString(R.string.comment_thread_empty)
                activity.getBinding().tvCommentThreadHint.visibility = View.VISIBLE
            } else {
                activity.getBinding().tvCommentThreadHint.visibility = View.GONE
            }
        } catch (t: CancellationException) {
            // Cancellation shows no toast or hint.
            if (generation == activity.repliesToken) activity.repliesJob = null
            return
        } catch (t: Throwable) {
            val msg = (t as? BiliApiException)?.apiMessage?.takeIf { it.isNotBlank() }
                ?: t.message
                ?: activity.getString(R.string.error_load_comments_failed)
            ToastUtils.showShortToast(activity, msg)
            // The error hint appears only when nothing is loaded, so replies already shown stay
            // visible.
            if (activity.replies.isEmpty()) {
                activity.getBinding().tvCommentThreadHint.text = activity.getString(R.string.error_load_comments_failed)
                activity.getBinding().tvCommentThreadHint.visibility = View.VISIBLE
            }
        } finally {
            // Only the current generation clears repliesJob.
            if (generation == activity.repliesToken) {
                activity.repliesJob = null
            }
        }
    }
}
