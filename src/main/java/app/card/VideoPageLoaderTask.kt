package app.card

import app.player.VideoCardPlaylistPage
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The page loader of a season's player playlist: invoke(page) loads page [page] of section
 * [sectionId] of season [seasonId] (loadVideoPage), as a `suspend (Int) -> VideoCardPlaylistPage`.
 */
class VideoPageLoader(
    private val sectionId: Long,
    private val seasonId: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<Int, Continuation<VideoCardPlaylistPage>, Any?> {
    override fun invoke(page: Int, continuation: Continuation<VideoCardPlaylistPage>): Any? =
        (suspend { loadVideoPage(page, sectionId, seasonId) }).startCoroutineUninterceptedOrReturn(continuation)
}
