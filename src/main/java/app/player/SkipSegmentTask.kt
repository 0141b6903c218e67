/*
 * Fetches SponsorBlock skip segments for bvid and cid on the IO dispatcher and logs the outcome.
 * It then merges them with the given clip segments by id and hands the combined list to
 * applySkipSegments. activityId is passed along so that applySkipSegments receives the same token
 * the fetch was checked against.
 */
package app.player

import logging.AppLog
import app.feed.FetchState
import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class SkipSegmentTask(
    private val activityId: Int,
    private val activity: PlayerActivity,
    private val bvid: String,
    private val cid: Long,
    private val clipSegments: List<SkipSegment>,
) {
    suspend fun run(scope: CoroutineScope) {
        val (state, segments, detail) =
            withContext(Dispatchers.IO) { SponsorBlockApi.fetchSkipSegments(bvid = bvid, cid = cid) }
        if (!scope.isActive) return
        // The result is dropped if the scope was cancelled or segmentsToken no longer equals
        // activityId after the IO fetch.
        if (activityId != activity.segmentsToken) return

        // A null or blank detail is logged as "-". An ERROR state is also reported through
        // AppLog.warn, but processing continues with whatever segments came back.
        val safeDetail = detail?.takeIf { it.isNotBlank() } ?: "-"
        activity.eventLogger?.log("skipseg:fetch", "state=${state.name.lowercase()} count=${segments.size} detail=$safeDetail")
        if (state == FetchState.ERROR) {
            AppLog.warn("PlayerAutoSkip", "skipSegments failed bvid=$bvid cid=$cid detail=$safeDetail")
        }

        // SponsorBlock segments override clip segments that share the same id.
        val mapped =
            clipSegments
                .associateBy { it.id }
                .toMutableMap()
                .apply {
                    // The map keeps insertion order, so clip segments come first and new
                    // SponsorBlock ids are appended. A put on an existing id replaces that value
                    // in place, and among clip segments that share an id, the last one wins.
                    for (s in segments) {
                        val uuid = s.uuid?.takeIf { it.isNotBlank() }
                        val id =
                            if (uuid != null) {
                                "sb:$uuid"
                            } else {
                                // Without a uuid, the id is built from the segment's fields. For
                                // example, category sponsor, action skip and 1000 to 5000 ms give
                                // sb:sponsor:skip:1000-5000, and a null category or action becomes
                                // an empty part.
                                val cat = s.category.orEmpty()
                                val action = s.actionType.orEmpty()
                                "sb:$cat:$action:${s.startMs}-${s.endMs}"
                            }
                        put(
                            id,
                            SkipSegment(
                                id = id,
                                startMs = s.startMs,
                                endMs = s.endMs,
                                label = s.category,
                                source = "sponsorblock",
                                action = s.actionType,
                            ),
                        )
                    }
                }

        applySkipSegments(activityId = activityId, activity = activity, skipSegments = mapped.values.toList())
    }
}
