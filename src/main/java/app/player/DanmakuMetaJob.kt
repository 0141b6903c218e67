package app.player

import blbl.cat3399.feature.player.PlayerActivity

private suspend fun danmakuMetaJob(activity: PlayerActivity, cid: Long, aid: Long?): DanmakuMeta {
    activity.analytics?.log("danmakuMeta:start", "")
    // The activity's aid wins over the argument whenever it is non-null.
    val meta = activity.loadDanmakuMeta(cid, activity.aid ?: aid, activity.analytics)
    activity.analytics?.log("danmakuMeta:done", "segTotal=${meta.segTotal} segMs=${meta.segMs}")
    return meta
}
