/*
 * Loads danmaku metadata for a cid, preferring the activity's aid over the passed one, and logs
 * the start and the segment figures when done.
 */
package app.player

import blbl.cat3399.feature.player.PlayerActivity

private suspend fun danmakuMetaJob(activity: PlayerActivity, cid: Long, aid: Long?): DanmakuMeta {
    activity.eventLogger?.log("danmakuMeta:start", "")
    val meta = activity.loadDanmakuMeta(cid, activity.aid ?: aid, activity.eventLogger)
    activity.eventLogger?.log("danmakuMeta:done", "segTotal=${meta.segmentTotal} segMs=${meta.segmentPageSizeMs}")
    return meta
}
