/*
 * Calls BiliApi.seasonArchives with the fixed arguments 0 and 20, turning any thrown exception
 * into null.
 */
package app.card

import app.feed.BiliApi
import org.json.JSONObject

class SeasonArchivesLoader(
    private val mid: Long,
    private val seasonId: Long,
) {
    suspend fun load(): JSONObject? = runCatching {
        BiliApi.seasonArchives(0, 20, mid, seasonId)
    }.getOrNull()
}
