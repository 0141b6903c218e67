/*
 * Fetches the episode list on the IO dispatcher, turns it into playlist source info and applies it
 * to the activity. A token captured by the caller is checked against partsLoadToken after the
 * fetch, before applying, and in the error and cleanup paths, so a superseded load leaves the UI
 * alone. Failures other than cancellation are logged, and are shown as a toast only on a bangumi
 * page in parts mode.
 */
package app.player

import logging.AppLog
import app.feed.BiliApiException
import app.focus.ToastUtils
import blbl.cat3399.feature.player.PlayerActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadPartsJob(
    activity: PlayerActivity,
    expectedToken: Int,
    epId: Long?,
    bvid: String?,
    aid: Long?,
    cid: Long?,
    seasonId: Long?,
) {
    // Stale once the layout mode differs from expectedToken, or when a non-null epId no longer
    // equals the activity's epId.
    fun isStale(): Boolean {
        if (expectedToken != activity.partsLoadToken) return true
        val currentEpId = activity.epId
        // If ctor epId exists, require epId to match.
        if (epId != null && currentEpId != epId) return true
        return false
    }

    try {
        val view = withContext(Dispatchers.IO) {
            fetchSegmentJob(seasonId, epId)
        }
        // The fetch suspended, so a newer load may have replaced this one by now.
        if (isStale()) return

        val info = PlaybackHelper.buildSourceInfo(
            view = view,
            targetEpId = epId,
            bvid = bvid,
            aid = aid,
            cid = cid,
        ) ?: return

        val built = info.aid

        // Seed aid only while this load is still current.
        if (isStale()) return
        // Seeds only an unset or zero cached aid; for example, null with a built aid of 123
        // becomes 123, while an existing 456 stays 456.
        if (built > 0L && (activity.cachedAid == null || activity.cachedAid == 0L)) {
            activity.cachedAid = built
        }

        PlaybackHelper.applyPlaylist(activity, info.playlist, info.index, info.cacheSeasonId, null)
        activity.refreshPartsUi()
        activity.clearLoadingState()

    } catch (err: Throwable) {
        if (err is CancellationException) {
            return
        }
        if (isStale()) return

        AppLog.error("Player", "pgc:partsList:load_failed", err)
        val apiMsg =
            (err as? BiliApiException)?.apiMessage?.takeIf { it.isNotBlank() }
                ?: err.message
                ?: "加载剧集列表失败"

        if (activity.isBangumiPage() && activity.displayMode == DisplayMode.PARTS) {
            ToastUtils.showShortToast(activity, apiMsg)
        }

    } finally {
        // Only the current load releases partsLoadJob and clears loading, so a stale load never
        // touches its successor's state.
        if (expectedToken == activity.partsLoadToken) {
            activity.partsLoadJob = null
        }
        if (expectedToken == activity.partsLoadToken) activity.clearLoadingState()
    }
}
