package app.util

/** Where a video's redirect_url points: a season episode (ep id) and / or a season (season id). */
class RedirectTarget(@JvmField val epId: Long?, @JvmField val seasonId: Long?)

/** Reads the bangumi target of a video's redirect_url (".../ep123", ".../ss45"); null when none. */
object RedirectParser {
    private val ep = Regex("(?:^|[/?&=])ep(?:_id=)?(\\d+)")
    private val ss = Regex("(?:^|[/?&=])ss(?:_id=)?(\\d+)|season_id=(\\d+)")

    @JvmStatic
    fun parse(url: String?): RedirectTarget? {
        val text = url?.trim().orEmpty()
        if (text.isEmpty()) return null
        val epId = ep.find(text)?.groupValues?.get(1)?.toLongOrNull()
        val seasonId = ss.find(text)?.groupValues?.drop(1)?.firstOrNull { it.isNotEmpty() }?.toLongOrNull()
        if (epId == null && seasonId == null) return null
        return RedirectTarget(epId, seasonId)
    }
}
