/*
 * Loads a subtitle track through loadSubtitle and logs whether one came back; null means there is
 * no track.
 */
package app.player

import app.subtitle.SubtitleTrack
import blbl.cat3399.feature.player.PlayerActivity
import org.json.JSONObject

private suspend fun PlayerActivity.loadSubtitleTrack(data: JSONObject, bvid: String, cid: Long): SubtitleTrack? {
    eventLogger?.log("subtitle:start", "")
    val track = loadSubtitle(data, bvid, cid, eventLogger)
    eventLogger?.log("subtitle:done", "ok=${track != null}")
    return track
}
