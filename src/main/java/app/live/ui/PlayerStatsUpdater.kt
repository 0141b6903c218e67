/*
 * Polls the player every 500 ms and rewrites the live player's debug text until the scope stops
 * being active. The Exo branch reads and writes the activity's shared stats object on every pass,
 * so its fps and drop values depend on consecutive polls. The activity's helpers add the shared
 * status, extra, display and footer lines around each player's own fields.
 */
package app.live.ui

import android.os.SystemClock
import androidx.media3.common.Player
import app.player2.ExoMediaPlayer
import app.player2.IjkPlayer
import app.player2.MediaPlayer
import blbl.cat3399.feature.live.LivePlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.round

/**
 * 统计面板的轮询协程：每 500ms 按当前播放器拼出调试文本，写到 binding.downText。
 * - ExoPlayer：从 videoDecoderCounters 累加 drop，用「已渲染帧增量 / 时间差」估算实际 fps（EMA 平滑）；
 *   码率优先取 hlsInfo 里的值，否则取当前选中视频轨的 Format；分辨率取 videoSize || stats.width/height || Format。
 *   有 hlsInfo 时额外输出 HLS 相关行。
 * - IJK：直接用 snapshot() 的数据，另外输出网速与音视频缓存时长。
 * 其他播放器只显示「-」。
 */
internal class PlayerStatsUpdater(
    private val activity: LivePlayerActivity,
    private val player: MediaPlayer
) {
    /**
     * The loop writes a view directly, so it must run on the main thread. It ends when the scope
     * is no longer active, or when delay throws on cancellation.
     */
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            // The binding is read again on every pass instead of being cached once.
            val view = activity.binding.downText
            val text = when (player) {
                is ExoMediaPlayer -> {
                    val exo = player.exoPlayer
                    val now = SystemClock.elapsedRealtime()
                    // The counters are null until a video decoder exists; then drop and fps keep
                    // their last values.
                    exo.videoDecoderCounters?.let { snapshot ->
                        synchronized(snapshot) { }
                        // Taking the max keeps the shown drop count from falling when a new
                        // decoder's counters start again from zero.
                        activity.stats.drop = max(activity.stats.drop, snapshot.droppedBufferCount)
                        val count = snapshot.renderedOutputBufferCount
                        val prevCount = activity.stats.lastCount
                        val prevTime = activity.stats.lastTime
                        // The baseline is updated even when no fps sample is taken, so after a
                        // long gap or a counter reset the next pass measures from here.
                        activity.stats.lastCount = count
                        activity.stats.lastTime = now
                        if (prevCount != null && prevTime != null) {
                            val deltaMs = now - prevTime
                            // 只在间隔不超过 10s 且帧数增加时计算瞬时 fps
                            val dc = count - prevCount
                            // With 15 new frames in 500 ms the instant rate is 30 fps. A
                            // non-positive frame delta (paused, or counters reset) leaves fps
                            // unchanged instead of dropping it to 0.
                            if (deltaMs in 1..10_000 && dc > 0) {
                                val inst = dc * 1000f / deltaMs
                                // Exponential smoothing: with a previous 30 and an instant 20 the
                                // result is 30*0.7+20*0.3 = 27. The first sample is taken as is.
                                activity.stats.fps = activity.stats.fps?.let { it * 0.7f + inst * 0.3f } ?: inst
                            }
                        }
                    }
                    // Takes the first selected track in a supported group whose MIME type starts
                    // with "video/". It is null when no video track is selected, which sends
                    // bitrate and resolution to their fallbacks.
                    val fmt = exo.currentTracks.groups.asSequence()
                        .filter { it.isSupported }
                        .flatMap { group -> (0 until group.length).asSequence().filter { idx -> group.isTrackSelected(idx) }.map { idx -> group.getTrackFormat(idx) } }
                        .firstOrNull { (it.sampleMimeType ?: "").startsWith("video/") }
                    // Media3 marks unknown Format values as -1, so each bitrate candidate must be
                    // positive: average first, then nominal, then peak.
                    val videoBitrate = (fmt?.averageBitrate?.takeIf { it > 0 }
                        ?: fmt?.bitrate?.takeIf { it > 0 }
                        ?: fmt?.peakBitrate?.takeIf { it > 0 })?.toLong()
                    val zblBitrate = activity.hlsInfo?.recentBitrateBps?.takeIf { it > 0L }
                    // The HLS-measured bitrate wins when positive; with 2,500,000 from HLS and
                    // 4,000,000 on the track, 2,500,000 is shown.
                    val bitrate = zblBitrate ?: videoBitrate
                    val state = when (exo.playbackState) {
                        Player.STATE_IDLE -> "IDLE"
                        Player.STATE_BUFFERING -> "BUFFERING"
                        Player.STATE_READY -> "READY"
                        Player.STATE_ENDED -> "ENDED"
                        else -> exo.playbackState.toString()
                    }
                    buildString {
                        activity.appendStatus(this, state, exo.isPlaying, exo.playWhenReady)
                        append("pos=").append(exo.currentPosition).append("ms")
                        append(" buf=").append(exo.bufferedPosition).append("ms")
                        append(" spd=").append("%.2f".format(Locale.US, exo.playbackParameters.speed))
                        append('\n')
                        append("res=")
                        val video = exo.videoSize
                        // The video size is 0x0 before the first frame, so width and height fall
                        // back to the recorded stats, then to 0.
                        val width = video.width.takeIf { it > 0 } ?: activity.stats.width
                        ?: 0
                        val height = video.height.takeIf { it > 0 } ?: activity.stats.height
                        ?: 0
                        val resolution = when {
                            width > 0 && height > 0 -> "${width}x$height"
                            // The track format is used only if both of its dimensions are
                            // positive; otherwise "-" is shown.
                            fmt?.width?.takeIf { it > 0 } != null && fmt.height.takeIf { it > 0 } != null -> {
                                "${fmt.width}x${fmt.height}"
                            }
                            else -> "-"
                        }
                        append(resolution)
                        // The measured fps comes first. When formatFps gives null, the recorded
                        // frame rate (or else the track's) is tried, then "-".
                        append(" fps=").append(
                            LivePlayerActivity.formatFps(activity.stats.fps)
                                ?: LivePlayerActivity.formatFps(activity.stats.frameRate ?: fmt?.frameRate)
                                ?: "-"
                        )
                        append(" br=").append(LivePlayerActivity.formatBitrate(bitrate))
                        activity.appendExtra(this)
                        activity.displayInfo()?.let { append("disp=").append(it).append('\n') }
                        append("decoder=").append(LivePlayerActivity.truncate(64, activity.stats.decoder ?: "-"))
                        append(" drop=").append(activity.stats.drop)
                        append(" rebuffer=").append(activity.stats.rebuffer).append('\n')
                        activity.hlsInfo?.let { r ->
                            append("hls=")
                            // hasHls decides whether a space goes before the next field, and
                            // whether "-" marks an HLS line with no fields.
                            var hasHls = false
                            // 没有 mediaSequence 时退回 lastSegmentSequence
                            val seqLong = r.mediaSequence ?: r.lastSegmentSequence
                            if (seqLong != null) {
                                append("seq=").append(seqLong)
                                hasHls = true
                            }
                            r.targetDurationSec?.let {
                                if (hasHls) append(' ')
                                append("td=")
                                val rounded = round(it)
                                // Near-integer durations print without decimals: 6.0 and 6.006
                                // both print "6s", while 5.5 prints "5.50s".
                                if (abs(it - rounded) < 0.01) append(rounded.toInt().toString())
                                else append("%.2f".format(Locale.US, it))
                                append('s')
                                hasHls = true
                            }
                            val segUri = r.lastSegmentUri
                            if (segUri != null) {
                                // Without a slash the whole URI is kept; "a/b/123.ts" gives
                                // "123.ts". A trailing slash gives an empty name, and the field is
                                // skipped.
                                val segName = segUri.substringAfterLast('/', segUri).takeIf { it.isNotBlank() }
                                if (segName != null) {
                                    if (hasHls) append(' ')
                                    append("seg=").append(LivePlayerActivity.truncate(24, segName))
                                    hasHls = true
                                }
                            }
                            // The window size is printed only when at least one recent segment is
                            // counted.
                            if (r.recentSegmentCount > 0) {
                                if (hasHls) append(' ')
                                append("win=").append(r.recentSegmentCount)
                                hasHls = true
                            }
                            if (!hasHls) append('-')
                            append('\n')
                            // Aux data and the map URI each get their own line only when
                            // non-blank, so the line count of the panel varies.
                            if (!r.lastAuxRaw.isNullOrBlank()) {
                                append("aux=").append(LivePlayerActivity.truncate(48, r.lastAuxRaw)).append('\n')
                            }
                            if (!r.mapUri.isNullOrBlank()) {
                                append("map=").append(LivePlayerActivity.truncate(32, r.mapUri.substringAfterLast('/', r.mapUri))).append('\n')
                            }
                        }
                        activity.appendFooter(this)
                    }
                }
                is IjkPlayer -> {
                    // The IJK data comes from one snapshot per pass, so all its fields in a pass
                    // are consistent with each other.
                    val snapshot = player.snapshot()
                    // IJK states are reported with the Media3 Player constants and mapped to the
                    // same labels as the Exo branch.
                    val state = when (snapshot.playbackState) {
                        Player.STATE_IDLE -> "IDLE"
                        Player.STATE_BUFFERING -> "BUFFERING"
                        Player.STATE_READY -> "READY"
                        Player.STATE_ENDED -> "ENDED"
                        else -> snapshot.playbackState.toString()
                    }
                    val width = snapshot.videoWidth ?: 0
                    val height = snapshot.videoHeight ?: 0
                    val resolution = if (width > 0 && height > 0) "${width}x$height" else "-"
                    val decoderName = when (snapshot.videoDecoder) {
                        2 -> "MediaCodec"
                        1 -> "avcodec"
                        else -> "-"
                    }
                    buildString {
                        activity.appendStatus(this, state, snapshot.isPlaying, snapshot.playWhenReady)
                        append("pos=").append(snapshot.positionMs).append("ms")
                        append(" buf=").append(snapshot.bufferedPositionMs).append("ms")
                        append(" spd=").append("%.2f".format(Locale.US, snapshot.playbackSpeed))
                        append('\n')
                        append("res=").append(resolution)
                        // The decode fps is preferred over the output fps.
                        append(" fps=").append(LivePlayerActivity.formatFps(snapshot.fpsDecode ?: snapshot.fpsOutput) ?: "-")
                        // A non-positive bitrate is passed as null rather than as 0.
                        append(" br=").append(LivePlayerActivity.formatBitrate(snapshot.bitRate.takeIf { it > 0 }))
                        activity.appendExtra(this)
                        activity.displayInfo()?.let { append("disp=").append(it).append('\n') }
                        append("decoder=").append(decoderName)
                        snapshot.tcpSpeed.takeIf { it > 0 }?.let {
                            // The speed is multiplied by 8 and divided by one million, so 250,000
                            // prints "2.00Mbps". It is shown only when positive.
                            append(" net=").append("%.2f".format(Locale.US, it * 8.0 / 1_000_000.0)).append("Mbps")
                        }
                        // Negative cache durations are clamped, so the panel never shows a
                        // negative ms value.
                        append(" vCache=").append(snapshot.videoCachedDurationMs.coerceAtLeast(0L)).append("ms")
                        append(" aCache=").append(snapshot.audioCachedDurationMs.coerceAtLeast(0L)).append("ms")
                        append('\n')
                        activity.appendFooter(this)
                    }
                }
                else -> {
                    // Any other player type yields null, which the elvis turns into "-".
                    null
                }
            } ?: "-"
            view.text = text
            // The 500 ms pause, plus the build time, is the deltaMs that the Exo fps estimate
            // divides by.
            delay(500)

        }
    }
}
