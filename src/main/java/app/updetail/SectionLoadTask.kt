package app.updetail

import app.player.VideoCardPlaylistPage
import blbl.cat3399.core.model.VideoCard
import blbl.cat3399.feature.following.UpDetailActivity
import kotlin.coroutines.Continuation

/**
 * Loads the next page of a section for a playlist started from that section: the page goes into
 * the row like one asked for with Right at the row's end, and the cards it added come back as a
 * playlist page (next cursor = the section's next page). title names the playlist.
 */
class SectionLoadTask(
    private val section: UpDetailSection,
    private val activity: UpDetailActivity,
    @JvmField val pageSize: Int,
    @JvmField val title: String,
    private val runtime: SectionRuntime,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Int) -> VideoCardPlaylistPage {
    override suspend fun invoke(page: Int): VideoCardPlaylistPage {
        val id = section.stableId()
        val before = activity.sections.firstOrNull { it.stableId() == id }?.videos?.size ?: 0
        if (!runtime.finished && !runtime.loading) {
            runtime.loading = true
            LoadSectionVideosJob(section, activity, runtime.page, activity.currentRequestId, runtime, id).run()
        }
        @Suppress("UNCHECKED_CAST")
        val after = (activity.sections.firstOrNull { it.stableId() == id }?.videos ?: emptyList<Any>()) as List<VideoCard>
        return VideoCardPlaylistPage(after.drop(before), runtime.page, !runtime.finished, true)
    }
}
