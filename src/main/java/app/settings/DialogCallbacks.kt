package app.settings

import androidx.lifecycle.lifecycleScope
import app.card.VideoFavoriteUpdate
import app.feed.FavFolderWithState
import blbl.cat3399.feature.video.VideoDetailActivity
import kotlinx.coroutines.launch

/**
 * The row choice of the video detail page's favourite-folder list (kind 3): the chosen folder is
 * added when the video is not in it and removed when it is, through VideoFavoriteUpdate, which runs
 * as the page's favourite job. [selected] holds the folders that have the video.
 */
class DialogCallbacks(
    private val folders: List<FavFolderWithState>,
    private val activity: VideoDetailActivity,
    private val selected: MutableSet<Long>,
    private val bvid: String,
    private val aid: Long,
    @Suppress("unused") private val kind: Int,
) : (Int, String) -> Unit {
    override fun invoke(index: Int, label: String) {
        val folder = folders.getOrNull(index) ?: return
        if (activity.favoriteJob?.isActive == true) return
        val id = folder.mediaId
        val adding = id !in selected
        val after = selected.toMutableSet().apply { if (adding) add(id) else remove(id) }
        val update = VideoFavoriteUpdate(
            activity, aid,
            if (adding) listOf(id) else emptyList(),
            if (adding) emptyList() else listOf(id),
            bvid, after,
        )
        activity.favoriteJob = activity.lifecycleScope.launch { update.update() }
    }
}
