package app.player

import app.feed.BiliApiException
import app.focus.ToastUtils
import blbl.cat3399.R
import blbl.cat3399.feature.player.PlayerActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadCommentThreadJob(
    token: Int,
    activity: PlayerActivity,
    contentKey: Long,
    cursor: Long,
    type: Int,
) {
    try {
        val page = withContext(Dispatchers.IO) { loadPagedRepliesJob(contentKey, cursor, type) }
        // Rechecked after each suspension. A changed repliesToken, aid or replyRootId drops the
        // page, and a null or non-positive aid never matches.
        if (token != activity.repliesToken) return
        if (activity.aid?.takeIf { it > 0L } != contentKey || activity.replyRootId != cursor) return

        val roots = withContext(Dispatchers.Default) {
            LoadRepliesCoroutine(contentKey, activity, page)
        }
        if (token != activity.repliesToken) return
        if (activity.aid?.takeIf { it > 0L } != contentKey || activity.replyRootId != cursor) return

        // An empty page sets repliesEnd and hides the hint, leaving repliesPage and both lists
        // untouched.
        if (roots.isEmpty()) {
            activity.repliesEnd = true
            activity.hintView?.setLoading(false)
            return
        }

        activity.repliesPage = type
        val items = activity.replies
        items.addAll(roots)

        // A leading thread root entry is not counted as a loaded reply
        val first = items.firstOrNull()
        // With 21 items whose first key starts with "thread_root:", this gives 20.
        val loadedReplies = items.size - (if (first?.key?.startsWith("thread_root:") == true) 1 else 0)
        val threadMax = activity.repliesTotal
        // A negative repliesTotal never sets this; with repliesTotal 20 and 20 loaded replies it
        // becomes true.
        activity.repliesEnd = threadMax >= 0 && loadedReplies.coerceAtLeast(0) >= threadMax

        val recycler = activity.getBinding().recyclerCommentThread
        val adapter = recycler.adapter
        // The adapter list is separate from activity.history, so only the new range is inserted,
        // starting at the old size.
        if (adapter is CommentListHolder && roots.isNotEmpty()) {
            val start = adapter.items.size
            adapter.items.addAll(roots)
            adapter.notifyItemRangeInserted(start, roots.size)
        }
        recycler.post(ActivityRunnable(activity, activity, 0))
    } catch (t: Throwable) {
        // Cancellation ends the job quietly, without a toast
        if (t is CancellationException) return
        val message = (t as? BiliApiException)?.apiMessage?.takeIf { it.isNotBlank() }
            ?: t.message
            ?: activity.getString(R.string.comment_load_failed)
        ToastUtils.showShortToast(activity, message)
    } finally {
        // Only the load whose token is still current clears repliesJob.
        if (token == activity.repliesToken) {
            activity.repliesJob = null
        }
    }
}
