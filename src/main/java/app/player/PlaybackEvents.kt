package app.player

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.net.api.AppSession
import app.player2.MediaPlayer
import blbl.cat3399.core.model.VideoCard
import blbl.cat3399.feature.player.PlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/*
 * What the player engine's state callback (app.live.ui.PlayerCallback, mode 1) reads from the
 * on-demand player: the stream choice, the codec permissions, the next item, the progress loop,
 * and PlaybackHelper's playback-event functions.
 */

/** The streams picked from the play URL (for the decoder fallback). */
class StreamSelection(
    @JvmField val pickedQn: Int,
    @JvmField val codecId: Int,
    @JvmField val audioId: Int,
    @JvmField val audioKind: AudioKind,
    @JvmField val dolbyVision: Boolean,
)

/** Codec permissions of a play-URL request; copyKeeping drops the one a decoder failed on. */
data class CodecFallback(
    @JvmField val allowHdrDv: Boolean,
    @JvmField val userAllowHevc: Boolean,
    @JvmField val userAllowAv1: Boolean,
    @JvmField val allowFlac: Boolean = true,
    @JvmField val allowDolbyAudio: Boolean = true,
    @JvmField val allowDolbyVision: Boolean = true,
) {
    companion object {
        /** A copy keeping the special tracks whose bit is set in [mask]: 1 Dolby Vision, 2 Dolby audio, 4 FLAC. */
        @JvmStatic
        fun copyKeeping(settings: CodecFallback, mask: Int): CodecFallback = settings.copy(
            allowDolbyVision = settings.allowDolbyVision && mask and 1 != 0,
            allowDolbyAudio = settings.allowDolbyAudio && mask and 2 != 0,
            allowFlac = settings.allowFlac && mask and 4 != 0,
        )
    }
}

/** What plays when the media ends: the next playlist item or a recommendation. */
sealed class AutoNextTarget {
    class Item(@JvmField val item: PlaylistItem) : AutoNextTarget()

    class Recommend(@JvmField val card: VideoCard) : AutoNextTarget()
}

/** Refreshes the progress, subtitle line and skip segments while [token] is the playback's. */
class ProgressLoop(
    private val token: Int,
    private val activity: PlayerActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            while (scope.isActive && token == activity.playbackToken) {
                PlayerUtils.tick(activity)
                delay(500)
            }
        } finally {
            if (token == activity.playbackToken) activity.progressJob = null
        }
    }
}

/** The play-end action the settings store (player_playback_mode; "none" when unset, as the settings show it). */
object EndActions {
    const val NEXT_THEN_RECOMMEND = "parts_list_then_recommend"

    fun of(activity: PlayerActivity): String =
        app.playback.settings.PlayEndActions.normalize(AppSession.prefs.sharedPreferences.getString(PlayerActivity.KEY_PLAY_END_ACTION, null))
}

/** The player engine events of PlaybackHelper (mode 1 of app.live.ui.PlayerCallback). */
internal object PlaybackEvents {
    fun syncPlayPauseState(a: PlayerActivity) {
        a.updatePlayPauseIcon()
        if (a.player?.playWhenReady == false) PlayerUtils.setControlsVisible(a, true)
    }

    fun onPlaybackStateChanged(a: PlayerActivity) {
        val p = a.player ?: return
        if (p.playbackState == 2) a.binding.progressBar.visibility = View.VISIBLE
        if (p.playbackState == 3) a.setLoadingVisible(false)
        a.updateProgressUi()
    }

    fun hideBufferingIndicator(a: PlayerActivity) {
        a.binding.progressBar.visibility = View.GONE
    }

    fun isUiBlocking(a: PlayerActivity): Boolean = a.isUiBlocked()

    /** The next target of the play-end action: the next playlist item and/or a recommendation. */
    fun resolveNextTarget(a: PlayerActivity, wrap: Boolean): AutoNextTarget? {
        val action = EndActions.of(a)
        val next = a.resolveNextItem(wrap)
        if (next != null && action != "recommend") return AutoNextTarget.Item(next)
        if (action == "recommend" || action == EndActions.NEXT_THEN_RECOMMEND) {
            val cards = PlayerUtils.buildTabItems(a, PlayerTab.RECOMMEND)
            cards.firstOrNull { it.bvid.isNotBlank() && it.bvid != a.bvid }?.let { return AutoNextTarget.Recommend(it) }
        }
        return null
    }

    fun playNextTarget(a: PlayerActivity, target: AutoNextTarget) {
        a.nextTarget = null
        when (target) {
            is AutoNextTarget.Item -> a.playNext(target.item)
            is AutoNextTarget.Recommend -> a.playNext(target.card)
        }
    }

    fun playNextFallback(a: PlayerActivity, showToast: Boolean) = a.startFallbackPlayback(showToast)

    fun recordEndedReason(a: PlayerActivity, reason: String) {
        a.eventLogger?.log("autonext:ended", "reason=$reason")
    }

    /** Nothing to play next on its own: the list panel opens so the user picks. */
    fun showEndedPanel(a: PlayerActivity) {
        PlayerUtils.showListPanel(a, PlayerUtils.defaultListPanelTab(a), a.binding.btnListPanel, false)
    }

    /** A panel is open at the end: AutoNextJob plays the next item 5 s later unless still blocked. */
    fun deferAutoNext(a: PlayerActivity, reason: String) {
        a.autoResumeEnabled = true
        a.isHistoryEnabled = false
        a.mediaInfo = resolveNextTarget(a, false)?.let { if (it is AutoNextTarget.Item) it.item else (it as AutoNextTarget.Recommend).card }
        a.lastHeartbeatMs = SystemClock.uptimeMillis()
        val token = a.lastHeartbeatMs
        a.historyJob?.cancel()
        a.historyJob = a.lifecycleScope.launch { AutoNextJob(token, a) }
        a.logAutoNextEvent("defer:$reason")
    }

    fun replayCurrent(a: PlayerActivity, engine: MediaPlayer, fromUser: Boolean, keepOsd: Boolean) {
        engine.seekTo(0L)
        engine.setPlayWhenReady(true)
        a.updatePlaybackPosition(0L, fromUser)
    }
}
