/*
 * Builds the DanmakuMeta for video cid: a filter config, a segment count and a segment length.
 * When followBiliShield is on and the cookies hold a session, it fetches the account's danmaku
 * settings and its filter lists, timing and logging each call. A failed call yields null and only
 * the local settings are used. Cancellation is rethrown rather than swallowed. The local settings
 * and the account data are then merged into the config, and the segment values get defaults when
 * the account data is missing or not positive.
 */
package app.player

import android.os.SystemClock
import app.feed.ApiService
import app.feed.BiliApi
import app.net.api.AppSession
import danmaku.cache.DanmakuSettings
import blbl.cat3399.feature.player.PlayerActivity
import logging.AppLog
import kotlin.coroutines.cancellation.CancellationException
import app.player.DanmakuFilterConfig as DanmakuConfig

class PrepareDanmakuJob(
    private val settings: DanmakuSettings,
    private val activity: PlayerActivity,
    private val cid: Long,
    private val aid: Long?,
    private val logger: EventLogger?
) {
    suspend operator fun invoke(): DanmakuMeta {
        val followBili = settings.followBiliShield
        val hasSess = AppSession.cookies.hasSession()
        if (activity.getPlayerConfig().verboseLog) {
            AppLog.debug("Player", "danmakuMeta cid=$cid aid=${aid ?: -1L} followBili=$followBili hasSess=$hasSess")
        }

        val setting = if (followBili && hasSess) {
            val start = SystemClock.elapsedRealtime()
            // runCatching also catches CancellationException, so onFailure rethrows it to keep
            // coroutine cancellation working. Other failures are logged and become null.
            val result = runCatching { BiliApi.dmWebView(cid, aid) }
                .onFailure {
                    if (it is CancellationException) throw it
                    AppLog.warn("Player", "dmWebView failed", it)
                }
                .getOrNull()
            val cost = SystemClock.elapsedRealtime() - start
            logger?.log("danmakuMeta:dmWebView", "ok=${result != null} cost=${cost}ms")
            result
        } else {
            null
        }

        val defaultFilters = if (followBili && hasSess) {
            val start = SystemClock.elapsedRealtime()
            // Same pattern as above. A null result leaves all three filter lists empty.
            val result = runCatching { ApiService.getDmFilterUser(false) }
                .onFailure {
                    if (it is CancellationException) throw it
                    AppLog.warn("Player", "dmFilterUser failed", it)
                }
                .getOrNull()
            val cost = SystemClock.elapsedRealtime() - start
            logger?.log(
                "danmakuMeta:dmFilterUser",
                "ok=${result != null} kw=${result?.keywords?.size.orZero()} re=${result?.regexes?.size.orZero()} user=${result?.users?.size.orZero()} cost=${cost}ms"
            )
            result
        } else {
            null
        }

        // The account's own danmaku settings can only narrow what the local settings allow.
        val dmSetting = setting?.setting
        // With no account settings, each `!= false` test passes, so the local flags decide alone.
        // The AI shield turns on if either side enables it, and its level takes the higher value:
        // local 3 and account 5 give 5, and no account data gives the local level.
        val danmakuConfig = DanmakuConfig(
            allowScroll = settings.allowScroll && dmSetting?.allowScroll != false,
            allowTop = settings.allowTop && dmSetting?.allowTop != false,
            allowBottom = settings.allowBottom && dmSetting?.allowBottom != false,
            allowColor = settings.allowColor && dmSetting?.allowColor != false,
            allowSpecial = settings.allowSpecial && dmSetting?.allowSpecial != false,
            aiShieldEnabled = settings.aiShieldEnabled || dmSetting?.aiShieldEnabled == true,
            aiShieldLevel = maxOf(settings.aiShieldLevel, dmSetting?.aiShieldLevel ?: 0),
            filterKeywords = defaultFilters?.keywords.orEmpty(),
            filterRegexes = defaultFilters?.regexes.orEmpty(),
            filterUsers = defaultFilters?.users.orEmpty()
        )
        // A missing or non-positive segment total becomes 0. A missing or non-positive page size
        // becomes 360 * 1000 ms.
        val segTotal = setting?.segmentTotal?.takeIf { it > 0 } ?: 0
        val segSizeMs = setting?.segmentPageSizeMs?.takeIf { it > 0L }?.toInt() ?: 360 * 1000

        AppLog.info(
            "Player",
            "danmaku cid=$cid segTotal=$segTotal segSizeMs=$segSizeMs followBili=$followBili hasSess=$hasSess hasDmSetting=${dmSetting != null} filters=kw${defaultFilters?.keywords?.size.orZero()},re${defaultFilters?.regexes?.size.orZero()},user${defaultFilters?.users?.size.orZero()}"
        )

        logger?.log("danmakuMeta:prepare:done", "")

        return DanmakuMeta(
            config = danmakuConfig,
            segmentTotal = segTotal,
            segmentPageSizeMs = segSizeMs
        )
    }

    /**
     * Turns absent list sizes into 0 for the log lines.
     */
    private fun Int?.orZero(): Int = this ?: 0
}
