/*
 * Plays one live room. onCreate reads the extras and a PlayerConfig, either restored from the
 * engine-switch JSON or built from preferences. It creates the engine, binds it to the video
 * surface, and then launches two lifecycle-scope coroutines: one fetches the stream lines and
 * starts the chosen line through startPlayback, and the other runs the DanmakuSession, whose
 * callbacks hop to the UI thread and feed LiveDanmakuController. Whenever a field of config
 * changes, config is replaced with a new PlayerConfig, and onConfigChanged pushes the danmaku
 * settings and the stats visibility out from it. The menu is a list of label/action pairs that
 * MenuAdapter renders.
 */
package blbl.cat3399.feature.live

import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.KeyEvent
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.BiliApiException
import app.feed.LiveApi
import app.feed.LivePlayLine
import app.feed.LivePlayUrl
import app.focus.BaseActivity
import app.focus.FocusController
import app.focus.ToastUtils
import app.focus.ViewKeyBinder
import app.live.ui.EnginePickerAction
import app.live.ui.LiveDanmakuEvent
import app.live.ui.LiveOverlayInsets
import app.live.ui.LivePlayerLambda
import app.live.ui.LiveSuperChatEvent
import app.live.ui.PlayerCallback
import app.live.ui.PlayerConfig
import app.live.ui.PlayerOptionAction
import app.live.ui.PlayerStatsUpdater
import app.live.ui.QualityLineSelector
import app.live.ui.TrackListener
import app.live.ui.hideLoadingOverlay
import app.live.ui.resetLivePlayerSwitchFlag
import app.live.ui.showLivePlayerControls
import app.net.api.AppSession
import app.player.DanmakuLevel
import app.player.PlayerStats
import app.player2.ExoMediaPlayer
import app.player2.HlsDebugInfo
import app.player2.HttpHeaders
import app.player2.IjkPlayer
import app.player2.LiveSource
import app.player2.MediaPlayer
import app.player2.PlayerKind
import app.updetail.ActionLambda
import danmaku.cache.DanmakuSettings
import danmaku.cache.FontWeight
import danmaku.cache.LaneDensity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import live.DanmakuSession
import logging.AppLog
import org.json.JSONObject
import java.util.Locale

/**
 * The live room player. Extras: room_id, title, uname, and engine_switch_session_json (the
 * settings a switch of the player engine carries over, see EnginePickerAction.switchEngine). It
 * asks LiveApi for the room's stream lines, plays the chosen line through the player engine
 * (media3's ExoPlayer wrapper or the ijkplayer engine), recovers from errors through
 * PlayerCallback (live edge, line failover), shows the room's live comments from its
 * DanmakuSession over the video, and has a menu (quality, line, engine, audio balance, stats).
 */
class LivePlayerActivity : BaseActivity(), DanmakuSession.Listener, TrackListener {
    /**
     * Taken from the room_id extra. A value of 0 or less makes onCreate finish the activity before
     * any load or danmaku session starts.
     */
    @JvmField var roomId: Long = 0L
    @JvmField var title: String = ""
    @JvmField var uname: String = ""
    lateinit var binding: LivePlayerBinding
    lateinit var config: PlayerConfig
    /**
     * startPlayback and surfaceDestroyed compare this field by identity with the engine they began
     * with, so they can tell when it was replaced. onDestroy sets it to null after releasing the
     * engine.
     */
    @JvmField var player: MediaPlayer? = null
    /**
     * Decides whether the settings panel or the bottom bar shows, and which keys onKeyDown takes
     * over.
     */
    @JvmField var menuVisible = false
    /**
     * The elapsedRealtime at which the latest startPlayback set the source and asked to play.
     */
    @JvmField var playStartedAt = 0L
    lateinit var danmakuController: LiveDanmakuController
    @JvmField val stats = PlayerStats()
    @JvmField var hlsInfo: HlsDebugInfo? = null
    /**
     * Set on a back press that leaves the activity (not one that only closes the menu) and again
     * in onDestroy.
     */
    @JvmField var exitRequested = false
    /**
     * reloadPlayer clears this when it ends, whether the load succeeded, threw or was cancelled.
     */
    @JvmField var switchingLine = false
    @JvmField var recoverWindowStartMs = 0L
    @JvmField var recoverCount = 0
    @JvmField var lastRecoverAtMs = 0L
    @JvmField var failoverWindowStartMs = 0L
    @JvmField var failoverCount = 0
    @JvmField var lastFailoverAtMs = 0L
    /**
     * Set only after a fetch whose lines list is non-empty. It stays null before then, so the
     * quality and line menus start out empty.
     */
    @JvmField var liveUrl: LivePlayUrl? = null
    /**
     * onRestart cancels this job before it launches a new one here.
     */
    @JvmField var loadJob: Job? = null
    /** The buffer watch: shows the buffering panel when buffering lasts a second. */
    @JvmField var hideJob: Job? = null
    /**
     * Once this is true, further onRestart calls launch nothing.
     */
    @JvmField var reloadInProgress = false
    /**
     * Its host appears in the stats text, cut to 40 characters.
     */
    @JvmField val streamState = StreamState()
    /**
     * Each of these four keeps the original padding or margins of one overlay, so repeated inset
     * passes add to that base instead of piling up.
     */
    @JvmField val topBarInsets = LiveOverlayInsets()
    @JvmField val bottomBarInsets = LiveOverlayInsets()
    @JvmField val settingsPanelInsets = LiveOverlayInsets()
    @JvmField val seekHintInsets = LiveOverlayInsets()
    /**
     * appendFooter reads the online count from this session. It is closed and set to null in
     * onDestroy.
     */
    @JvmField var danmakuSession: DanmakuSession? = null
    /**
     * Each showStatus cancels the previous job, so only the latest status has a running job.
     */
    private var statusJob: Job? = null
    /**
     * Non-null while the stats updater runs. onConfigChanged starts at most one updater at a time.
     */
    private var statsJob: Job? = null
    private var menu: List<Pair<String, () -> Unit>> = emptyList()
    /**
     * Built on first access, which is setMenuVisible or onDestroy.
     */
    private val focusController by lazy { LivePlayerLambda(this, 1).invoke() as FocusController }

    /** The stream host the engine reads from (for the stats text). */
    class StreamState {
        @JvmField var host: String? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        roomId = intent.getLongExtra("room_id", 0L)
        title = intent.getStringExtra("title").orEmpty()
        uname = intent.getStringExtra("uname").orEmpty()
        // When the extra is absent, blank, of the wrong version or unparsable, restoreConfig
        // returns null and the preference defaults apply.
        config = restoreConfig(intent.getStringExtra("engine_switch_session_json")) ?: defaultConfig()
        // The controller starts with this config's danmaku settings. onConfigChanged points it at
        // the new settings each time config is replaced.
        danmakuController = LiveDanmakuController(config.danmakuSettings)
        binding = LivePlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, media.source.CallbackAdapter(this, 19))
        // A blank title falls back to "直播间" plus the room number, for example "直播间 123".
        binding.tvTitle.text = title.ifBlank { "直播间 $roomId" }
        binding.tvUname.text = uname
        binding.btnPlayPause.setOnClickListener { togglePlay() }
        binding.btnMenu.setOnClickListener { setMenuVisible(!menuVisible) }
        binding.menuList.layoutManager = LinearLayoutManager(this)
        binding.menuList.addOnChildAttachStateChangeListener(ViewKeyBinder(this, 1))
        binding.danmakuView.setProviders(LivePlayerLambda(this, 2), LivePlayerLambda(this, 3), LivePlayerLambda(this, 4), LivePlayerLambda(this, 5))
        // The engine and the UI are set up before the room check, so even a missing room creates
        // an engine, which onDestroy later releases.
        createPlayer()
        refreshUi()
        if (roomId <= 0L) {
            ToastUtils.showShortToast(this, "缺少直播间号")
            finish()
            return
        }
        // true makes startPlayback show the loading text and then the line text on the status
        // line.
        loadJob = lifecycleScope.launch { load(true) }
        val session = DanmakuSession(roomId, this)
        danmakuSession = session
        lifecycleScope.launch {
            try {
                session.runSession()
            } catch (e: Exception) {
                // Cancellation is rethrown so that closing the screen is not reported as a
                // connection failure. Any other error is logged and shown on the status line.
                if (e is CancellationException) throw e
                AppLog.warn("LiveWs", "session roomId=$roomId", e)
                onStatus("弹幕连接失败：${e.message}")
            }
        }
    }

    private fun defaultConfig(): PlayerConfig {
        val prefs = AppSession.prefs
        // Only a stored value equal to IjkPlayer's value selects that engine. Anything else,
        // including an unset value, gives ExoPlayer.
        val kind = if (prefs.playerCore == PlayerKind.IjkPlayer.value) PlayerKind.IjkPlayer else PlayerKind.ExoPlayer
        // Danmaku start enabled. An unmatched font weight falls back to Bold and an unmatched lane
        // density to Standard. The area preference is a percentage, so 80 becomes 0.8.
        val settings = DanmakuSettings(
            true, prefs.danmakuOpacity, prefs.sharedPreferences.getFloat("danmaku_text_size_sp", 18f),
            FontWeight.values().firstOrNull { it.prefValue == prefs.fontWeight } ?: FontWeight.Bold,
            prefs.sharedPreferences.getInt("danmaku_stroke_width_px", 4), prefs.sharedPreferences.getInt("danmaku_speed", 4),
            prefs.danmakuArea / 100f, LaneDensity.values().firstOrNull { it.label == prefs.laneDensity } ?: LaneDensity.Standard,
        )
        // Same field order as in restoreConfig: engine kind, target quality 10000, line order 1,
        // zero origin failures, high bitrate off, these danmaku settings, debug stats off.
        return PlayerConfig(kind, 10000, 1, 0, false, settings, false)
    }

    /** The settings of the activity this one replaces after an engine switch (JSON "v" 1). */
    private fun restoreConfig(json: String?): PlayerConfig? {
        // A missing or blank JSON returns null, and onCreate then uses defaultConfig.
        if (json.isNullOrBlank()) return null
        return try {
            val o = JSONObject(json)
            // Any "v" other than 1, including a missing one (optInt gives 0), is rejected.
            if (o.optInt("v") != 1) return null
            // Each key missing from the JSON falls back field by field to the preference defaults.
            val base = defaultConfig()
            val d = base.danmakuSettings
            val settings = DanmakuSettings(
                o.optBoolean("danmakuEnabled", d.enabled), o.optDouble("danmakuOpacity", d.opacity.toDouble()).toFloat(),
                o.optDouble("danmakuTextSizeSp", d.textSizeSp.toDouble()).toFloat(),
                FontWeight.values().firstOrNull { it.prefValue == o.optString("danmakuFontWeight") } ?: d.fontWeight,
                o.optInt("danmakuStrokeWidthPx", d.strokeWidthPx), o.optInt("danmakuSpeedLevel", d.speedLevel),
                o.optDouble("danmakuArea", d.area.toDouble()).toFloat(),
                LaneDensity.values().firstOrNull { it.label == o.optString("danmakuLaneDensity") } ?: d.laneDensity,
            )
            // An unknown engineKind keeps the default engine. lineOrder defaults to 1 and
            // originFailCount to 0, and the two flags default to false.
            PlayerConfig(
                PlayerKind.values().firstOrNull { it.value == o.optString("engineKind") } ?: base.engineKind,
                o.optInt("targetQn", base.targetQn), o.optInt("lineOrder", 1), o.optInt("originFailCount", 0),
                o.optBoolean("highBitrateEnabled"), settings, o.optBoolean("debugEnabled"),
            )
        } catch (e: Exception) {
            // Any JSON error is logged and yields null, so a corrupt session only loses the
            // carried-over settings.
            AppLog.warn("LivePlayer", "bad engine switch session", e)
            null
        }
    }

    private fun createPlayer() {
        // An audioLevel preference that matches no key gives Off.
        val level = DanmakuLevel.values().firstOrNull { it.key == AppSession.prefs.audioLevel } ?: DanmakuLevel.Off
        val p: MediaPlayer = if (config.engineKind == PlayerKind.IjkPlayer) {
            // The ijkplayer engine gets only the user agent header.
            IjkPlayer(this, HttpHeaders(AppSession.prefs.getUserAgent(), ""))
        } else {
            ExoMediaPlayer(this, ActionLambda(this, 5), null, this, level, 4)
        }
        p.setListener(PlayerCallback(this, p, 0))
        player = p
        val holder = binding.videoView.holder
        // If the surface already exists, surfaceCreated will not fire for this new callback, so
        // the engine is given the surface right away.
        if (holder.surface?.isValid == true) p.setSurface(holder.surface)
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(h: SurfaceHolder) = p.setSurface(h.surface)

            override fun surfaceChanged(h: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

            override fun surfaceDestroyed(h: SurfaceHolder) {
                // An engine that is no longer the activity's player is left alone, so a stale
                // callback does not act on a replaced or released engine.
                if (player === p) p.setSurface(null)
            }
        })
    }

    private suspend fun load(showNext: Boolean) {
        try {
            reloadPlayer(showNext)
        } catch (e: Exception) {
            // Cancellation passes through unreported. Every other failure goes to the log, the
            // status line and a toast.
            if (e is CancellationException) throw e
            AppLog.error("LivePlayer", "load roomId=$roomId", e)
            // The API's own message is preferred, then the exception message, then the class name.
            val msg = if (e is BiliApiException) e.apiMessage else e.message ?: e.javaClass.simpleName
            onStatus("加载失败：$msg")
            ToastUtils.showShortToast(this, "加载失败：$msg")
        }
    }

    /** Loads the room's stream lines and plays the current line (see startPlayback). */
    suspend fun reloadPlayer(showNext: Boolean) {
        try {
            startPlayback(this, showNext)
        } finally {
            // Cleared in finally, so a failed or cancelled load does not leave a line switch
            // marked as in progress.
            switchingLine = false
        }
    }

    private fun togglePlay() {
        val p = player ?: return
        // The flag, not isPlaying (false while buffering), says whether playback is wanted.
        p.playWhenReady = !p.playWhenReady
    }

    /**
     * Opening rebuilds the root menu each time and gives the panel to the focus controller.
     * Closing hands focus back to the menu button.
     */
    fun setMenuVisible(visible: Boolean) {
        menuVisible = visible
        binding.settingsPanel.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            showMenu("设置", rootMenu())
            focusController.attach(binding.settingsPanel)
        } else {
            focusController.detach()
            binding.btnMenu.requestFocus()
        }
        refreshOverlay()
    }

    private fun rootMenu(): List<Pair<String, () -> Unit>> = listOf(
        "画质" to {
            val url = liveUrl
            // Before the first successful load both lists are empty, so the choice lists have no
            // rows.
            val qns: List<Int> = (url?.acceptQn as List<Int>?).orEmpty()
            // A quality without a description shows its number, for example 10000 becomes "10000".
            choose("画质", qns.map { qn -> (url?.qnDesc?.get(qn) as String?) ?: qn.toString() }, QualityLineSelector(qns, this, 1))
        },
        "线路" to {
            val lines: List<LivePlayLine> = (liveUrl?.lines as List<LivePlayLine>?).orEmpty()
            choose("线路", lines.map { "线路 ${it.order}" }, QualityLineSelector(lines, this, 0))
        },
        "播放器内核" to {
            choose("播放器内核", listOf("ExoPlayer", "IjkPlayer"), EnginePickerAction(0, config.engineKind, this))
        },
        "音频平衡" to {
            val levels = DanmakuLevel.ALL as List<DanmakuLevel>
            choose("音频平衡", levels.map { it.label }, PlayerOptionAction(levels, AppSession.prefs, this, 0))
        },
        "统计信息" to {
            val c = config
            // Toggles debugEnabled by replacing the whole config. onConfigChanged then starts or
            // stops the stats updater to match.
            config = PlayerConfig(c.engineKind, c.targetQn, c.lineOrder, c.originFailCount, c.highBitrateEnabled, c.danmakuSettings, !c.debugEnabled)
            onConfigChanged()
            setMenuVisible(false)
        },
    )

    /** A list of choices; picking one calls action(index, label) and closes the menu. */
    private fun choose(title: String, labels: List<String>, action: Function2<*, *, *>) {
        @Suppress("UNCHECKED_CAST")
        val pick = action as Function2<Any?, Any?, Any?>
        showMenu(title, labels.mapIndexed { i, label -> label to { setMenuVisible(false); pick.invoke(i, label); Unit } })
    }

    private fun showMenu(title: String, entries: List<Pair<String, () -> Unit>>) {
        menu = entries
        binding.tvMenuTitle.text = title
        binding.menuList.adapter = MenuAdapter(entries)
        // Posted so that the rows exist before focus moves. With an empty list getChildAt returns
        // null and focus stays where it was.
        binding.menuList.post { binding.menuList.getChildAt(0)?.requestFocus() }
    }

    private class MenuAdapter(val entries: List<Pair<String, () -> Unit>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                isFocusable = true
                isClickable = true
                gravity = Gravity.CENTER_VERTICAL
                // A minimum height of 40dp, converted to pixels with the display density. The
                // padding on the next line is in raw pixels.
                minHeight = (40 * resources.displayMetrics.density).toInt()
                setPadding(24, 8, 24, 8)
                setTextColor(0xffffffff.toInt())
                setBackgroundResource(blbl.cat3399.R.drawable.bg_live_menu_item)
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = entries[position].first
            // The click reads the entry at the position bound here, which works because each
            // showMenu creates a new adapter instead of changing entries.
            holder.itemView.setOnClickListener { entries[position].second() }
        }

        override fun getItemCount() = entries.size
    }

    /** Title bar and bottom bar show while the menu is closed; the play button takes focus then. */
    fun refreshOverlay() {
        val p = player
        // isPlaying is false while buffering, so a stalled stream shows "播放".
        binding.btnPlayPause.contentDescription = if (p != null && p.isPlaying) "暂停" else "播放"
        binding.bottomBar.visibility = if (menuVisible) View.GONE else View.VISIBLE
    }

    fun startBufferWatch(restart: Boolean) {
        // Without restart, a watch that is already running is kept. With restart, it is cancelled
        // and started over.
        if (!restart && hideJob != null) return
        hideJob?.cancel()
        hideJob = lifecycleScope.launch { showLivePlayerControls() }
    }

    fun stopBufferWatch() {
        hideJob?.cancel()
        hideJob = null
        // The buffering panel hides at once, not when the job ends.
        binding.infoPanel.visibility = View.GONE
    }

    fun updateLineUi() {
        val lines = liveUrl?.lines?.size ?: 0
        // For example, currentQn 10000 without a description, line order 2 and 3 lines gives
        // "10000 · 线路 2/3". With no lines the hint is empty.
        val qn = liveUrl?.let { (it.qnDesc[it.currentQn] as String?) ?: it.currentQn.toString() } ?: "-"
        binding.tvSeekHint.text = if (lines > 0) "$qn · 线路 ${config.lineOrder}/$lines" else ""
    }

    /** The config changed: the danmaku settings go to the controller, the stats text follows debugEnabled. */
    fun onConfigChanged() {
        danmakuController.settings = config.danmakuSettings
        val p = player
        if (config.debugEnabled && p != null) {
            // Runs inside its own coroutine with the engine it was started with.
            if (statsJob == null) statsJob = lifecycleScope.launch { PlayerStatsUpdater(this@LivePlayerActivity, p).run(this) }
            binding.downText.visibility = View.VISIBLE
        } else {
            statsJob?.cancel()
            statsJob = null
            binding.downText.visibility = View.GONE
        }
    }

    fun refreshUi() {
        updateLineUi()
        onConfigChanged()
        refreshOverlay()
    }

    /** The audio balance chosen in the menu applies to the engine now (the ExoPlayer engine's leveler reads it). */
    fun applyAudioLevel() {
        // With the ijkplayer engine this returns at once. With the ExoPlayer engine it logs the
        // leveler's current level.
        val p = player as? ExoMediaPlayer ?: return
        AppLog.info("LivePlayer", "audio level=${p.leveler.level}")
    }

    fun appendStatus(sb: StringBuilder, state: String, isPlaying: Boolean, playWhenReady: Boolean) {
        sb.append("room=").append(roomId).append(' ').append(config.engineKind.value).append(' ').append(state)
        // For example, isPlaying false with playWhenReady true gives " waiting".
        sb.append(if (isPlaying) " playing" else if (playWhenReady) " waiting" else " paused").append('\n')
    }

    fun appendExtra(sb: StringBuilder) {
        // Before the first load there is no liveUrl, so the configured target quality is shown
        // instead.
        sb.append(" qn=").append(liveUrl?.currentQn ?: config.targetQn).append(" line=").append(config.lineOrder).append('\n')
        streamState.host?.let { sb.append("host=").append(truncate(40, it)).append('\n') }
    }

    fun appendFooter(sb: StringBuilder) {
        val session = danmakuSession
        sb.append("danmaku=").append(danmakuController.items.size)
        // A negative online count is left out.
        if (session != null && session.online >= 0) sb.append(" online=").append(session.online)
    }

    /** The size of the video view, when laid out. */
    fun displayInfo(): String? {
        val v = binding.videoView
        // Null until the view has a non-zero size.
        return if (v.width > 0 && v.height > 0) "${v.width}x${v.height}" else null
    }

    private fun showStatus(text: String) {
        binding.subtitleText.text = text
        binding.subtitleText.visibility = View.VISIBLE
        statusJob?.cancel()
        statusJob = lifecycleScope.launch { hideLoadingOverlay() }
    }

    override fun onStatus(status: String) {
        // The session callbacks post to the UI thread. The post can run after onDestroy, so
        // destroyed activities skip the update.
        runOnUiThread { if (!isDestroyed) showStatus(status) }
    }

    override fun onDanmaku(event: LiveDanmakuEvent) {
        runOnUiThread { if (!isDestroyed) danmakuController.add(event, playTime(), binding.danmakuView) }
    }

    override fun onSuperChat(event: LiveSuperChatEvent) {
        runOnUiThread { if (!isDestroyed) danmakuController.add(event, playTime(), binding.danmakuView) }
    }

    private fun playTime(): Long = LivePlayerLambda(this, 2).invoke() as Long

    override fun onHlsInfo(info: HlsDebugInfo) {
        hlsInfo = info
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Trace: MENU with the menu open evaluates to false and closes it, and MENU with it closed
        // opens it. UP or DOWN with the menu closed opens it. With the menu open, UP and DOWN go
        // to super so the list can move focus.
        if (keyCode == KeyEvent.KEYCODE_MENU || (!menuVisible && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN))) {
            setMenuVisible(!menuVisible || keyCode != KeyEvent.KEYCODE_MENU)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The first back press only closes the menu. A press with the menu closed leaves the
        // activity.
        if (menuVisible) {
            setMenuVisible(false)
            return
        }
        exitRequested = true
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    override fun onStop() {
        super.onStop()
        // The engine is paused, not released, so onRestart can reuse it.
        player?.pause()
    }

    override fun onRestart() {
        super.onRestart()
        // Acts only when an engine exists and no reload is already marked. The pending load job is
        // cancelled first.
        if (!reloadInProgress && player != null) {
            reloadInProgress = true
            loadJob?.cancel()
            loadJob = lifecycleScope.launch { resetLivePlayerSwitchFlag() }
        }
    }

    override fun onDestroy() {
        exitRequested = true
        // The session is closed before the engine is released. The engine is set to null
        // afterwards, so identity checks such as startPlayback's find no engine.
        focusController.detach()
        danmakuSession?.close()
        danmakuSession = null
        stopBufferWatch()
        player?.release()
        player = null
        binding.danmakuView.release()
        super.onDestroy()
    }

    companion object {
        @JvmField val clinitMarker: Int = 0
        /** The player state before playback starts (Player.STATE_IDLE). */
        @JvmField val DEFAULT_STATE: Int = 1

        /** Frames per second with one decimal, or null when unknown. */
        @JvmStatic
        fun formatFps(fps: Float?): String? = fps?.takeIf { it > 0f }?.let { String.format(Locale.US, "%.1f", it) }

        /** A bitrate in kbps or Mbps, "-" when unknown. */
        @JvmStatic
        fun formatBitrate(bps: Long?): String = when {
            // A null, zero or negative bitrate all give "-".
            bps == null || bps <= 0L -> "-"
            // For example, 2,500,000 gives "2.50Mbps". Below one million the division is integer,
            // so 999,999 gives "999kbps".
            bps >= 1_000_000L -> String.format(Locale.US, "%.2fMbps", bps / 1_000_000.0)
            else -> "${bps / 1000}kbps"
        }

        /** text cut to max characters with an ellipsis. */
        @JvmStatic
        fun truncate(max: Int, text: String): String = if (text.length <= max) text else text.take(max - 1) + "…"

        /**
         * Fetches the room's stream lines at the wanted quality and plays the current line
         * (config.lineOrder, 1-based) on the activity's engine. With showNext the status line tells that the room is loading.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        suspend fun startPlayback(activity: LivePlayerActivity, showNext: Boolean) {
            // Without an engine there is nothing to play, and nothing is fetched.
            val p = activity.player ?: return
            if (showNext) activity.showStatus("正在加载直播间…")
            val url = LiveApi.fetchPlayUrl(activity.roomId, activity.config.targetQn)
            val a = activity
            // The engine was replaced or the screen closed while the lines loaded.
            if (a.player !== p || a.isDestroyed) return
            val lines = url.lines as List<LivePlayLine>
            // Thrown out to load, which shows it on the status line and in a toast.
            if (lines.isEmpty()) throw BiliApiException(-1, "没有可用的播放线路")
            a.liveUrl = url
            // lineOrder is 1-based and clamped to the lines present. For example, 5 with 3 lines
            // picks index 2, and 0 picks index 0.
            val index = (a.config.lineOrder - 1).coerceIn(0, lines.size - 1)
            val c = a.config
            // The clamped line is written back, so the menu, the line hint and the stats show the
            // line that actually plays.
            a.config = PlayerConfig(c.engineKind, c.targetQn, index + 1, c.originFailCount, c.highBitrateEnabled, c.danmakuSettings, c.debugEnabled)
            p.setMediaSource(LiveSource(lines[index].url))
            p.prepare()
            p.setPlayWhenReady(true)
            a.playStartedAt = SystemClock.elapsedRealtime()
            AppLog.info("LivePlayer", "play roomId=${a.roomId} qn=${url.currentQn} line=${index + 1}/${lines.size}")
            // A blank title falls back to the streamer name.
            if (showNext) a.showStatus("${a.title.ifBlank { a.uname }} · 线路 ${index + 1}")
            a.updateLineUi()
            a.refreshOverlay()
        }

        /** Puts the window insets on top of the bar's own padding (kept in state on first use). */
        @JvmStatic
        fun applyBarInsets(activity: LivePlayerActivity, view: View, state: LiveOverlayInsets, left: Int, top: Int, right: Int, bottom: Int, sides: Int) {
            // The view's own padding is captured once. For example, padding 16 with a top inset of
            // 24 gives 40, and a later inset of 0 gives 16 again, not 40.
            if (!state.captured) {
                state.captured = true
                state.left = view.paddingLeft
                state.top = view.paddingTop
                state.right = view.paddingRight
                state.bottom = view.paddingBottom
            }
            view.setPadding(state.left + left, state.top + top, state.right + right, state.bottom + bottom)
        }

        /** Puts the window insets on top of the overlay's own margins (kept in state on first use). */
        @JvmStatic
        fun applyOverlayInsets(activity: LivePlayerActivity, view: View, state: LiveOverlayInsets, left: Int, top: Int, right: Int, bottom: Int, sides: Int) {
            // A view without margin layout params is left unchanged.
            val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
            if (!state.captured) {
                state.captured = true
                state.left = lp.leftMargin
                state.top = lp.topMargin
                state.right = lp.rightMargin
                state.bottom = lp.bottomMargin
            }
            lp.setMargins(state.left + left, state.top + top, state.right + right, state.bottom + bottom)
            // The params are assigned back so the view lays out again with the new margins.
            view.layoutParams = lp
        }
    }
}
