package blbl.cat3399.feature.player

import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.ExoPlayer
import app.feed.ApiService
import app.feed.BiliApi
import app.feed.BiliApiException
import app.focus.InfiniteScrollHelper
import app.focus.ToastUtils
import app.net.api.AppSession
import app.player.ArchiveTripleActionState
import app.player.CommentItem
import app.player.DanmakuFilterConfig
import app.player.DanmakuMeta
import app.player.DanmakuState
import app.player.DisplayMode
import app.player.EventLogger
import app.player.FocusChangeListener
import app.player.loadPlayUrlResult
import app.player.watchStall
import app.player.OsdState
import app.player.PageInfo
import app.player.PlayRequest
import app.player.PlayUrlResult
import app.player.PlaybackClock
import app.player.PlaybackErrorHandler
import app.player.PlaybackState
import app.player.PlaybackStats
import app.player.PlayerLifecycleCallbacks
import app.player.PlayerSettings
import app.player.PlayerTab
import app.player.PlayerUtils
import app.player.PlaylistItem
import app.player.RecommendList
import app.player.RelatedVideosCache
import app.player.ResumeCandidate
import app.player.SkipSegment
import app.player.SubtitleItem
import app.player.TabRefreshState
import app.player.VideoShot
import app.player.layout.PlayerLayoutBinding
import app.player2.MediaPlayer
import blbl.cat3399.R
import blbl.cat3399.core.model.VideoCard
import danmakudata.DanmakuItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The video-on-demand player screen. Started with the extras `bvid` (String), `cid` (long, -1 when
 * unknown), `aid` (long), `playlist_token` (String), `playlist_index` (int) and
 * `start_position_ms` (long). It loads the video's view data and play URL, plays it through
 * [MediaPlayer] (media3), and drives the OSD, the bottom card panel, the side panels, danmaku,
 * subtitles, skip segments and the progress reports through the helpers of app.player.
 *
 * Many fields below are read and written by those helpers; each piece of state has one field.
 */
class PlayerActivity : app.focus.BaseActivity() {
    @get:JvmName("bindingOrThrow")
    lateinit var binding: PlayerLayoutBinding

    fun getBinding(): PlayerLayoutBinding = binding

    // ---- the media -------------------------------------------------------------------------
    @JvmField var bvid: String = ""
    @JvmField var aid: Long? = null
    @JvmField var cid: Long = -1L
    @JvmField var epId: Long? = null
    @JvmField var seasonId: Long? = null
    @JvmField var cachedAid: Long? = null
    @JvmField var player: MediaPlayer? = null
    @JvmField var playlistToken: String? = null
    @JvmField var startPositionMs: Long = 0L
    /** The view data of the current video. */
    @JvmField var viewData: JSONObject? = null
    @JvmField var playUrl: PlayUrlResult? = null
    /** The preferred quality (qn) of the current layout (portrait or landscape). */
    @JvmField var playerConfig: SessionSettings = SessionSettings()
    @JvmField var playerSettings: PlayerSettings = PlayerSettings(allowHdrDv = true, userAllowHevc = true, userAllowAv1 = true)
    @JvmField var decodeErrorCount: Int = 0
    @JvmField var lastDecodeError: String? = null
    @JvmField var currentStreamInfo: String? = null
    /** The part's subtitle list (SubtitleItem). */
    @JvmField var qualityOptions: List<SubtitleItem> = emptyList()
    @JvmField var audioOptions: List<Int> = emptyList()
    @JvmField var eventLogger: EventLogger? = null
    @JvmField var errorHandler: PlaybackErrorHandler? = null
    @JvmField var mediaLoadJob: Job? = null
    @JvmField val stallDetector = StallDetector()
    @JvmField var isSpeedLocked: Boolean? = null

    // ---- playlist ---------------------------------------------------------------------------
    @JvmField var playlistCacheId: String? = null
    @JvmField var playlistItems: List<PlaylistItem> = emptyList()
    /** The cards of the playlist (PlayerTab.PARTS). */
    @JvmField var playlistCards: List<VideoCard> = emptyList()
    @JvmField var playlistIndex: Int = -1
    @JvmField var playlistPageInfo: PageInfo? = null
    @JvmField var seasonCacheKey: String? = null
    @JvmField var seasonEpisodes: List<PlaylistItem> = emptyList()
    @JvmField var seasonCards: List<VideoCard> = emptyList()
    @JvmField var seasonEpisodeIndex: Int = -1
    @JvmField var episodeIndexKey: String? = null
    @JvmField var partsLoadJob: Job? = null
    @JvmField var partsLoadToken: Int = 0
    @JvmField var overlayHolder: Job? = null
    /** Cids whose play URLs were fetched ahead. */
    @JvmField val prefetchedCids: MutableSet<Long> = LinkedHashSet()
    /** The seek target of a touch drag (ms), or null. */
    @JvmField var cachedCid: Long? = null
    @JvmField var displayMode: DisplayMode = PlayerTab.RECOMMEND
    /** Episodes of the season (bottom panel, ordinal 0 of displayMode). */
    @JvmField var episodeList: List<VideoCard> = emptyList()
    /** Pages of a multi-page video (ordinal 1; PlayerTab.PAGE). */
    @JvmField var primaryItems: List<VideoCard> = emptyList()
    @JvmField var currentPageIndex: Int = -1
    @JvmField var isCollectionPlayback: Boolean = false

    // ---- recommendations, resume and auto-next ----------------------------------------------
    @JvmField var playlistAdapter: RelatedVideosCache? = null
    @JvmField var recommendList: RecommendList? = null
    @JvmField var relatedVideos: List<VideoCard>? = null
    @JvmField var relatedLoadJob: Job? = null
    @JvmField var relatedToken: Int = 0
    @JvmField var nextEpisodeIndex: Int = 0
    @JvmField var errorView: Job? = null
    @JvmField var pendingResumePositionMs: Long? = null
    @JvmField var pendingPlayWhenReady: Boolean? = null
    @JvmField var resumeProgress: Long? = null
    /** Token of the resume request (HistoryResumeJob / ResumePlaybackTask). */
    @JvmField var frameDropCount: Int = 0
    /** A seek already happened for this media, so a late resume must not seek again. */
    @JvmField var isSeekable: Boolean = false
    @JvmField var autoResumeHint: Boolean = false
    /** The resume message shown. */
    @JvmField var bvid2: String? = null
    @JvmField var lastProgressMs: Long = 0L
    /** When the resume hint expires (elapsedRealtime). */
    @JvmField var lastBufferUpdateMs: Long = 0L
    /** The pending clear of the resume hint. */
    @JvmField var sidebarView: Job? = null
    /** Auto-next is armed for the current ended state. */
    @JvmField var autoResumeEnabled: Boolean = false
    /** Token of the armed auto-next (the time it was armed). */
    @JvmField var lastHeartbeatMs: Long = 0L
    @JvmField var historyJob: Job? = null
    /** The user cancelled the armed auto-next. */
    @JvmField var isHistoryEnabled: Boolean = false
    @JvmField var mediaInfo: Any? = null
    /** The next item was announced (the next button shows it), so the end plays it. */
    @JvmField var nextHintShown: Boolean = false

    // ---- reports ----------------------------------------------------------------------------
    @JvmField var reportSessionId: Int = 0
    @JvmField var reportStarted: Boolean = false
    @JvmField var reportTickJob: Job? = null
    @JvmField var heartbeatLoopToken: Int = 0
    @JvmField var positionToken: Int = 0
    @JvmField var lastKnownPositionMs: Long = 0L
    @JvmField var lastSavedPositionMs: Long = -1L
    @JvmField var lastReportAtMs: Long = 0L

    // ---- skip segments ----------------------------------------------------------------------
    @JvmField var skipSegments: List<SkipSegment> = emptyList()
    @JvmField val skippedSegmentIds: MutableSet<String> = LinkedHashSet()
    @JvmField var activeSkipSegment: SkipSegment? = null
    @JvmField var segmentPromptAllowed: Boolean = true
    @JvmField var lastSkipCheckMs: Long = -1L
    @JvmField var skipPromptShown: Boolean = false
    @JvmField var segmentsToken: Int = 0

    // ---- subtitles --------------------------------------------------------------------------
    @JvmField var subtitleEnabled: Boolean = false
    @JvmField var subtitleLoaded: Boolean = false
    @JvmField var selectedSubtitle: SubtitleItem? = null
    @JvmField var subtitleTracks: List<SubtitleItem> = emptyList()
    @JvmField var subtitleOffsetMs: Long = 0L
    @JvmField var subtitleCues: List<app.subtitle.SubtitleCue>? = null
    @JvmField var subtitleUrl: String? = null
    @JvmField var subtitleLang: String? = null
    @JvmField var subtitleLoading: Boolean = false
    @JvmField var subtitleLoadJob: Job? = null
    @JvmField var subtitleFetchJob: Job? = null
    @JvmField var subtitleToken: Int = 0
    @JvmField var subtitleHelper: app.subtitle.SubtitleTrack? = null
    @JvmField var subtitleLoadAttempted: Boolean = false
    @JvmField var hasEnabledSubtitles: Boolean = false

    // ---- danmaku ----------------------------------------------------------------------------
    @JvmField var danmakuConfig: DanmakuFilterConfig? = null
    @JvmField var danmakuLoadJob: Job? = null
    @JvmField var danmakuSegmentJob: Job? = null
    @JvmField var danmakuPrefetchJob: Job? = null
    @JvmField var danmakuMaskJob: Job? = null
    @JvmField var danmakuSpecialJob: Job? = null
    @JvmField var danmakuReloadJob: Job? = null
    @JvmField var danmakuStreamer: DanmakuStreamer? = null
    @JvmField var danmakuToken: Int = 0
    @JvmField var danmakuLoaded: Boolean = false
    @JvmField var danmakuLoadedSegmentCount: Int = 0
    /** Segments of the part (its danmaku meta; 0 unknown: the position alone decides). */
    @JvmField var danmakuSegmentTotal: Int = 0
    @JvmField var danmakuExhausted: Boolean = false
    @JvmField val loadedDanmakuSegments: MutableSet<Int> = LinkedHashSet()
    @JvmField val pendingDanmakus: MutableList<DanmakuItem> = ArrayList()
    /** Segments being fetched. */
    @JvmField val danmakuIds: java.util.LinkedHashSet<Int> = java.util.LinkedHashSet()
    /** Segments loaded into the view. */
    @JvmField val selectedIds: java.util.LinkedHashSet<Int> = java.util.LinkedHashSet()
    @JvmField val cacheMap: java.util.LinkedHashMap<Int, List<DanmakuItem>> = java.util.LinkedHashMap()
    @JvmField var danmakuRequestId: Int = 0
    /** Segment length in ms. */
    @JvmField var clampedPage: Int = 360_000
    /** The shield filter of the current part, or null. */
    @JvmField var toastHelper: DanmakuFilter? = null
    val playbackState = PlaybackState(DanmakuState(true))

    // ---- detail -----------------------------------------------------------------------------
    @JvmField var detailTitle: String? = null
    @JvmField var detailDesc: String? = null
    @JvmField var detailOwnerName: String? = null
    @JvmField var detailOwnerFace: String? = null
    @JvmField var detailOwnerMid: Long? = null
    @JvmField var detailPubDate: Long? = null
    @JvmField var detailStat: JSONObject? = null
    @JvmField var detailTags: List<String>? = null
    @JvmField var detailLoaded: Boolean = false

    // ---- comments ---------------------------------------------------------------------------
    @JvmField var commentsJob: Job? = null
    @JvmField var commentsToken: Int = 0
    @JvmField var commentsPage: Int = 1
    /** Total comments of the video (-1 unknown). */
    @JvmField var commentsTotal: Int = -1
    /** No more comment pages. */
    @JvmField var commentsEnd: Boolean = false
    @JvmField val comments: MutableList<CommentItem> = ArrayList()
    @JvmField var commentController: InfiniteScrollHelper? = null
    /** The comment sort (0 by time, 1 by likes). */
    @JvmField var defaultValue: Int = 1
    /** The comment row the picture viewer was opened from; closing the viewer gives it the focus back. */
    @JvmField var imageViewerAnchor: View? = null

    // ---- reply thread -----------------------------------------------------------------------
    @JvmField var repliesJob: Job? = null
    @JvmField var repliesToken: Int = 0
    @JvmField var replyRootId: Long = 0L
    @JvmField var replyOid: Long = 0L
    @JvmField var repliesPage: Int = 1
    @JvmField var repliesTotal: Int = -1
    /** No more reply pages. */
    @JvmField var repliesEnd: Boolean = false
    @JvmField val replies: MutableList<CommentItem> = ArrayList()
    @JvmField var hintView: InfiniteScrollHelper? = null
    @JvmField var replyPanelOpen: Boolean = false
    /** The uploader's mid (comments mark the uploader's own). */
    @JvmField var lastStartTimeMs: Long = 0L

    // ---- relation (like, coin, favourite, follow) --------------------------------------------
    @JvmField var isLiked: Boolean = false
    /** Like count, when known. */
    @JvmField var cachedLiveId: Long? = null
    /** Coins given to the video by the user (0..2). */
    @JvmField var coinRemaining: Int = 0
    @JvmField var coinTotal: Long? = null
    @JvmField var isFavorite: Boolean = false
    /** Favourite count, when known. */
    @JvmField var cachedCid2: Long? = null
    @JvmField var controlJob: Job? = null
    @JvmField var btnCoin: Job? = null
    @JvmField var paceJob: Job? = null
    @JvmField var seekDirectionSign: Job? = null
    @JvmField var playPauseButton: Job? = null
    @JvmField var favoriteFolderJob: Job? = null
    /** The favourite update (favoriteFolderJob) under the name FavoriteToggle and the relation refresh use. */
    var btnNext: Job?
        get() = favoriteFolderJob
        set(value) { favoriteFolderJob = value }
    /** Token of the relation-state refresh. */
    @JvmField var screenOrientation: Int = 0
    @JvmField var attentionState: Boolean? = null
    @JvmField var attentionRequestSeq: Int = 0
    @JvmField var heartbeatJob: Job? = null
    @JvmField var infoPanel: Job? = null
    /** A follow request is running. */
    @JvmField var isDolbyEnabled: Boolean = false

    // ---- seek and OSD -----------------------------------------------------------------------
    /** The user is moving the seek bar. */
    @JvmField var seekBarMoving: Boolean = false
    /** Seek target of the seek bar while not pressed. */
    @JvmField var cachedDuration: Long? = null
    @JvmField var cachedSeekPosition: Long? = null
    /** Duration known from the play URL, when the player does not know it yet. */
    @JvmField var cachedSubtitleId: Long? = null
    @JvmField var favoriteButton: Job? = null
    /** The seek-preview sprite of this part, when loaded. */
    @JvmField var seekPreviewInfo: VideoShot? = null
    @JvmField var lastKeyCode: Int = 0
    @JvmField var pendingSeekStep: Int = 0
    /** A seek key's hold (armed, then the scrub of progressUpdateJob); DelayedSeekCheckTask waits while it is set. */
    @JvmField var loadJob: Job? = null
    /** The speed before a held seek key played at 长按倍速, until the key is let go. */
    @JvmField var holdSpeedRestore: Float? = null
    @JvmField var pendingSeekMs: Long? = null
    @JvmField var seekInProgress: Boolean = false
    @JvmField var wasPlayingBeforeSeek: Boolean = false
    @JvmField var lastProgressUpdateMs: Long = 0L
    @JvmField var seekCommitJob: Job? = null
    @JvmField var lastPosition: Long = 0L
    @JvmField var osdState: OsdState = OsdState.Hidden
    /** The thin progress bar shows while the OSD is hidden (a shortcut toggles it). */
    @JvmField var persistentProgressShown: Boolean = true
    /** The side of the last tap seek (-1 left, 1 right). */
    @JvmField var videoWidthPx: Int = 0
    @JvmField var controlsHideTimeMs: Long = 0L
    @JvmField var isSpeedMenuShown: Boolean = false
    @JvmField var seekPreviewJob: Job? = null
    @JvmField var seekPreviewLoader: app.player.SeekPreviewLoader? = null
    @JvmField var seekPreviewBitmap: android.graphics.Bitmap? = null
    @JvmField var seekPreviewKey: String? = null
    @JvmField var tabRefreshState: TabRefreshState = TabRefreshState(true, true, true)
    @JvmField var selectedTabIndex: Int = 0
    @JvmField var pendingTabFocus: Int? = null
    @JvmField var osdHideJob: Job? = null
    /** The control focused when the settings menu opened; a pick that closes the menu gives it the focus back. */
    @JvmField var menuAnchor: View? = null
    @JvmField var progressJob: Job? = null

    // ---- diagnostics ------------------------------------------------------------------------
    @JvmField val gestureTracker = PlaybackStats()
    /** The statistics overlay is shown. */
    @JvmField var debugOverlayShown: Boolean = false
    @JvmField val playbackClock = PlaybackClock()
    /** Throughput samples are counted (from buffering on). */
    @JvmField var throughputSampling: Boolean = false
    /** The first frame was rendered. */
    @JvmField var isFullscreenLocked: Boolean = false
    /** When the player started another screen (ms), 0 when it did not. */
    @JvmField var lastVolumeChangeMs: Long = 0L
    @JvmField var isPlaybackPaused: Boolean = false
    @JvmField var isDanmakuEnabled: Boolean = false
    @JvmField var isReleasing: Boolean = false
    /** After the player started another screen: when onPause / onStop came (elapsedRealtime), 0 before. */
    @JvmField var lastHeartbeatMs2: Long = 0L
    @JvmField var lastBackgroundMs: Long = 0L
    /** When the started screen drew its first frame (elapsedRealtime), 0 before. */
    @JvmField var lastSyncTimeMs: Long = 0L
    /** What started the other screen. */
    @JvmField var currentTag: String? = null
    @JvmField var autoRefreshToken: Int = 0
    @JvmField var cleanupRequested: Boolean = false
    /** Last play-URL reload (elapsedRealtime). */
    @JvmField var lastFrameTimeMs: Long = 0L
    @JvmField var videoShot: VideoShot? = null
    /** The decoded sprite sheets of [videoShot]. */
    @JvmField var hdrInfo: app.player.VideoShotCache? = null
    @JvmField var lifecycleCallbacks: PlayerLifecycleCallbacks? = null

    // ---- what the engine callback (app.live.ui.PlayerCallback, mode 1) reads --------------------
    /** The clock of the throughput samples under the callback's name. */
    @JvmField val eventBus: PlaybackClock = playbackClock
    /** The streams picked from the play URL. */
    @JvmField var playerListener: app.player.StreamSelection? = null
    /** Token of the progress loop (ProgressLoop). */
    @JvmField var playbackToken: Int = 0
    /** Set while the screen tears down; player errors are then ignored. */
    @JvmField var currentTitle: String? = null
    @JvmField var isLoadingUi: Boolean = false
    /** An expired stream was reloaded once since the last resume. */
    @JvmField var isPaused: Boolean = false
    /** Armed after a resume: an expired-stream error reloads the play URL. */
    @JvmField var isPipMode: Boolean = false
    /** The last ENDED callback (uptime); far enough back that the first one is never taken for a repeat. */
    @JvmField var lastEndedAtMs: Long = -350L
    /** Stay on the ended media (no auto-next). */
    @JvmField var stayOnEnded: Boolean = false
    @JvmField var nextTarget: app.player.AutoNextTarget? = null
    @JvmField var playStartedAtMs: Long = 0L
    @JvmField var lastVideoWidth: Int = 0
    /** The video height. */
    @JvmField var lastVideoHeight: Int = 0
    /** The surface view of the IjkPlayer engine (none for media3). */
    @JvmField var videoView: View? = null

    // window insets of the OSD parts (media.source.CallbackAdapter's insets listener adds them)
    @JvmField val topBarInsets = playerui.ViewInsetState()
    @JvmField val topBarVerticalInsets = playerui.ViewInsetState()
    @JvmField val cardUpQuickInsets = playerui.ViewInsetState()
    @JvmField val bottomBarInsets = playerui.ViewInsetState()
    @JvmField val bottomBarVerticalInsets = playerui.ViewInsetState()
    @JvmField val seekOsdInsets = playerui.ViewInsetState()
    @JvmField val seekOsdVerticalInsets = playerui.ViewInsetState()
    @JvmField val progressInsets = playerui.ViewInsetState()
    @JvmField val videoShotPreviewInsets = playerui.ViewInsetState()
    @JvmField val seekHintInsets = playerui.ViewInsetState()
    @JvmField val recommendPanelInsets = playerui.ViewInsetState()
    @JvmField val settingsPanelInsets = playerui.ViewInsetState()
    @JvmField val commentsPanelInsets = playerui.ViewInsetState()

    fun shouldTrackProgress(): Boolean = !isFinishing

    fun shouldReportProgress(): Boolean = reportStarted

    /** Playback paused or ended: the progress loop stops and the position is reported. */
    fun reloadPlayerSource(reason: String, ended: Boolean) {
        playbackToken++
        progressJob?.cancel()
        progressJob = null
        PlayerUtils.refreshProgress(this)
        PlayerUtils.reportHistory(this, reason, true)
    }

    /** Reloads the play URL at the current position (an expired stream or a codec fallback). */
    fun refreshPlayback(resetPlayUrlRetry: Boolean, keepPosition: Boolean, paused: Boolean) =
        reloadPlayback(resetPlayUrlRetry, keepPosition, !paused && (player?.playWhenReady ?: true))

    /** A seek the engine reports: the position-bound UI and a skip segment entered by it. */
    fun updateProgressUi(positionMs: Long, fromSeek: Boolean) {
        updatePlaybackPosition(positionMs, false)
        if (fromSeek) PlayerUtils.checkSkipSegments(this, positionMs)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        if (AppSession.prefs.sharedPreferences.getString("player_render_view", "surface_view") == "texture_view") {
            val surfaceView = findViewById<View>(R.id.player_view)!!
            (surfaceView.parent as android.view.ViewGroup).let { frame -> frame.removeView(surfaceView); layoutInflater.inflate(R.layout.player_view_texture, frame) }
        }
        binding = PlayerLayoutBinding.bind(findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0))
        val extras = intent.extras ?: Bundle()
        bvid = extras.getString(EXTRA_BVID).orEmpty().trim()
        cid = extras.getLong(EXTRA_CID, -1L)
        aid = extras.getLong(EXTRA_AID, -1L).takeIf { it > 0L }
        playlistToken = extras.getString(EXTRA_PLAYLIST_TOKEN)
        playlistIndex = extras.getInt(EXTRA_PLAYLIST_INDEX, -1)
        startPositionMs = extras.getLong(EXTRA_START_POSITION_MS, 0L)
        if (startPositionMs > 0L) pendingResumePositionMs = startPositionMs
        playlistToken?.let { app.player.PlaylistTokens.tokenCache[it] }?.let { entry ->
            // a list handed over by the screen the video was picked on
            playlistItems = entry.items
            playlistCards = entry.cards
            playlistIndex = playlistIndex.takeIf { it in entry.items.indices } ?: entry.index
            playlistCacheId = entry.sourceKey ?: "Playlist"
            playlistPageInfo = entry.page?.let { PageInfo(it.cards, it.nextPage, it.hasMore, app.player.PlaylistLoadTag.UGC_SEASON, it.loader) }
        }
        if (bvid.isBlank() && aid == null) {
            ToastUtils.showShortToast(this, "缺少视频参数")
            finish()
            return
        }
        playbackState.danmaku.enabled = AppSession.prefs.sharedPreferences.getBoolean(KEY_DANMAKU_ENABLED, true)
        PlayerUtils.initViews(this)
        val mp = PlayerUtils.createPlayer(this)
        player = mp
        PlayerUtils.bindPlayer(this, mp)
        PlayerUtils.showLoading(this)
        startPlayback("start")
    }

    /** Loads the current bvid/aid/cid from scratch and plays it. */
    fun startPlayback(reason: String) {
        mediaLoadJob?.cancel()
        mediaLoadJob = lifecycleScope.launch { app.player.PlayerResumeJob(this@PlayerActivity, reason) }
    }

    override fun onResume() {
        super.onResume()
        // back from the screen the player started: the navigation trace is over
        lastVolumeChangeMs = 0L
        releaseLifecycleCallbacks("player_resumed")
    }

    override fun onPause() {
        super.onPause()
        if (lastVolumeChangeMs > 0L && lastHeartbeatMs2 == 0L) lastHeartbeatMs2 = SystemClock.elapsedRealtime()
    }

    /**
     * The player starts another screen ([tag]): its resume and first frame are traced
     * (PlayerLifecycleCallbacks), and a stall of this screen's pause or stop is logged (watchStall).
     */
    fun onStartingScreen(tag: String) {
        lastVolumeChangeMs = SystemClock.elapsedRealtime()
        lastHeartbeatMs2 = 0L
        lastBackgroundMs = 0L
        lastSyncTimeMs = 0L
        isReleasing = false
        isPlaybackPaused = false
        isDanmakuEnabled = false
        currentTag = tag
        if (lifecycleCallbacks == null) {
            val callbacks = PlayerLifecycleCallbacks(this)
            lifecycleCallbacks = callbacks
            application.registerActivityLifecycleCallbacks(callbacks)
        }
        lifecycleScope.launch { watchStall() }
    }

    override fun onStop() {
        super.onStop()
        if (lastVolumeChangeMs > 0L && lastBackgroundMs == 0L) lastBackgroundMs = SystemClock.elapsedRealtime()
        if (player != null && !isFinishing) {
            PlayerUtils.reportHistory(this, "stop", false)
        }
    }

    override fun onDestroy() {
        currentTitle = "destroy"
        super.onDestroy()
        releaseLifecycleCallbacks("destroy")
        val p = player ?: return
        if (binding.playerView.player != null) binding.playerView.player = null
        PlayerUtils.reportPlaybackEnd(this, "destroy")
        PlayerUtils.stopHeartbeat(this, "destroy", true)
        player = null
        p.release()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (::binding.isInitialized && PlayerUtils.handleKey(this, event)) return true
        return super.dispatchKeyEvent(event)
    }

    @Deprecated("Back goes through dispatchKeyEvent first")
    override fun onBackPressed() {
        if (::binding.isInitialized && PlayerUtils.handleBack(this)) return
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    // ---- loading ----------------------------------------------------------------------------

    /**
     * Loads the view data of the current video, then its play URL, and prepares the player.
     * [resetPlayUrlRetry] starts from the saved position (a reload keeps the position).
     */
    suspend fun loadPlayback(tag: String, resetPlayUrlRetry: Boolean) {
        try {
            val view = viewData?.takeIf { isViewOf(it) } ?: fetchView()
            val p = player ?: return
            val sessionBvid = bvid
            PlayUrlSession.apply(this, view)
            val result = loadPlayUrlResult(bvid, cid).getOrThrow()
            if (bvid != sessionBvid) return
            playUrl = result
            PlayerUtils.prepareMedia(this, p, result, resetPlayUrlRetry)
            // the next button, the controls and the progress of the loaded media
            lifecycleScope.launch(block = app.player.PlayerSetupCoroutine(this, resetPlayUrlRetry, true, resetPlayUrlRetry, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            eventLogger?.log("load:$tag", "bvid=$bvid cid=$cid")
            if (resetPlayUrlRetry) PlayerUtils.onMediaReady(this, view)
        } catch (c: CancellationException) {
            throw c
        } catch (t: Throwable) {
            app.player.showLoadError(this, t)
        }
    }

    /** The form of loadPlayback that the state-machine frame (ActivityContinuation) names. */
    suspend fun loadPlayback(tag: String?, reason: String?, positionMs: Long, state: PlaybackState?): Any? {
        if (positionMs > 0L) pendingResumePositionMs = positionMs
        loadPlayback(tag ?: reason ?: "reload", state == null)
        return kotlin.Unit
    }

    private fun isViewOf(view: JSONObject): Boolean =
        (bvid.isNotBlank() && view.optString("bvid") == bvid) || (aid != null && view.optLong("aid") == aid)

    /** Fetches the view data of the current bvid/aid and adopts aid, cid, title and owner. */
    suspend fun fetchView(): JSONObject {
        val view = BiliApi.fetchDetail(bvid, aid)
        viewData = view
        return view
    }

    /** The play-data request of the frame PlayerSuspendContinuation: the view data of a video. */
    suspend fun fetchPlayData(bvid: String?, aid: Long?, cid: Long, request: PlayRequest?): Any? =
        BiliApi.fetchDetail(bvid ?: request?.bvid.orEmpty(), aid ?: request?.aid)

    /**
     * The play URL of one part. A risk-controlled account (-352/-412) falls back to the guest
     * request of [requestRiskControlTryLook].
     */
    suspend fun requestPlayUrl(
        bvid: String?,
        aid: Long?,
        cid: Long,
        epId: Long?,
        qn: Int,
        fnval: Int,
        playerSettings: PlayerSettings?,
    ): PlayUrlResult {
        val data =
            try {
                if (!bvid.isNullOrBlank()) BiliApi.fetchPlayUrl(bvid, cid, qn) else app.player.requestPlaybackJob(aid ?: 0L, cid)
            } catch (e: BiliApiException) {
                if (e.code != -352 && e.code != -412) throw e
                requestRiskControlTryLook(bvid, aid, epId, null, cid, null, qn, fnval, playerSettings) as JSONObject
            }
        return PlayUrlResult(data, qn)
    }

    /** Sets up the player for the loaded media: subtitles, flags, the next button and the controls. */
    fun setupPlayer(resetSubtitles: Boolean, refreshControls: Boolean, force: Boolean) {
        if (resetSubtitles) subtitleLoadAttempted = false
        updateNextButton()
        if (refreshControls) bindPlayerControls()
        refreshPlayback(force)
    }

    /** The suspending form the frame PlayerSetupContinuation names. */
    suspend fun setupPlayer(url: String?, state: PlaybackState?): Any? {
        setupPlayer(true, true, state == null)
        return kotlin.Unit
    }

    /** Loads one subtitle track of the current part. */
    suspend fun fetchSubtitleTrack(item: SubtitleItem?, bvid: String?, cid: Long, logger: EventLogger?): app.subtitle.SubtitleTrack? {
        val it = item ?: return null
        val json = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { app.subtitle.SubtitleTrack.fetchJson(it.url) }
        return loadSubtitle(json, it.lan, cid, logger)
    }

    fun loadSubtitle(json: JSONObject, lan: String, cid: Long?, logger: EventLogger?): app.subtitle.SubtitleTrack {
        val track = app.subtitle.SubtitleTrack.parse(json, lan)
        logger?.log("subtitle:loaded", "lan=$lan cues=${track.cues.size} cid=${cid ?: -1}")
        return track
    }

    /** The subtitle to show: the one the user chose, else the first Chinese one, else the first. */
    fun findSubtitleItem(items: List<SubtitleItem>): SubtitleItem? =
        items.firstOrNull { it.lan == subtitleLang } ?: items.firstOrNull { it.lan.startsWith("zh") } ?: items.firstOrNull()

    /** Danmaku config and segment layout of a part (see PrepareDanmakuJob). */
    suspend fun loadDanmakuMeta(cid: Long, aid: Long?, logger: EventLogger?): DanmakuMeta =
        app.player.PrepareDanmakuJob(app.player.danmakuSettingsFromPrefs(AppSession.prefs), this, cid, aid, logger)()

    suspend fun loadRecommendedVideos(tag: String): List<VideoCard> = ApiService.fetchRecommend(tag, cid.takeIf { it > 0 })

    // ---- recommendations and auto-next ------------------------------------------------------

    /** The first recommendation that is not the current video. */
    fun pickRecommendation(list: List<VideoCard>, excludeBvid: String): Recommendation? =
        list.firstOrNull { it.bvid.isNotBlank() && it.bvid != excludeBvid }?.let { Recommendation(it.bvid, it.cid, it.extra.orEmpty()) }

    fun findRecommendedCard(items: List<*>, bvid: String): VideoCard? =
        items.filterIsInstance<VideoCard>().firstOrNull { it.bvid.isNotBlank() && it.bvid != bvid }

    /** The next item of the playlist (parts, season), or null at its end. */
    fun resolveNextItem(wrap: Boolean): PlaylistItem? {
        val items = playlistItems
        if (items.isEmpty()) return null
        val next = playlistIndex + 1
        return items.getOrNull(if (next >= items.size && wrap) 0 else next)
    }

    fun playNext(target: Any) {
        when (target) {
            is PlaylistItem -> PlayerUtils.playPlaylistItem(this, target)
            is VideoCard -> PlayerUtils.playCard(this, target)
        }
    }

    /** Nothing left in the playlist: plays the first recommendation (or closes with a toast). */
    fun startFallbackPlayback(showToast: Boolean) {
        nextEpisodeIndex++
        val request = nextEpisodeIndex
        errorView?.cancel()
        errorView = lifecycleScope.launch { app.player.RecommendLoadJob(request, this@PlayerActivity, bvid.trim(), true) }
    }

    /** The play-end action (loop_one, exit, parts_list, page_list, recommend, parts_list_then_recommend). */
    fun currentAutoNextMode(): String = app.player.EndActions.of(this)

    /** A panel or dialog has focus, so auto-next waits. */
    fun isUiBlocked(): Boolean = PlayerUtils.isAnyPanelOpen(this)

    fun resetNextState() {
        nextHintShown = false
        isHistoryEnabled = false
    }

    fun resetPlayerState() {
        autoResumeEnabled = false
        mediaInfo = null
    }

    fun logAutoNextSkip(phase: String, verbose: Boolean) {
        eventLogger?.log("autonext:skip", "phase=$phase")
        if (verbose) logging.AppLog.debug("Player", "autonext skip $phase")
    }

    fun logAutoNextEvent(event: String) {
        eventLogger?.log("autonext:$event", "")
    }

    fun logExitTrace(event: String, detail: String) {
        eventLogger?.log(event, detail)
        logging.AppLog.debug("PlayerExit", "$event $detail")
    }

    fun releaseLifecycleCallbacks(reason: String) {
        val callbacks = lifecycleCallbacks ?: return
        lastSyncTimeMs = SystemClock.elapsedRealtime()
        lifecycleCallbacks = null
        (applicationContext as Application).unregisterActivityLifecycleCallbacks(callbacks)
        eventLogger?.log("nav:release", "reason=$reason")
    }

    /** Reports progress (history + heartbeat); [force] skips the 10-second spacing. */
    fun reportPlaybackHeartbeat(reason: String, force: Boolean) {
        PlayerUtils.reportHistory(this, reason, force)
    }

    /** Two caller shapes of reportPlaybackHeartbeat (by reason, or by report type). */
    fun reportPlaybackHeartbeat(type: String, force: Boolean, @Suppress("UNUSED_PARAMETER") marker: Unit = Unit) =
        reportPlaybackHeartbeat(reason = type, force = force)

    // ---- play-URL reloads -------------------------------------------------------------------

    fun reloadPlayback(resetPlayUrlRetry: Boolean, keepPosition: Boolean, playWhenReady: Boolean) {
        val p = player
        if (p != null && !keepPosition) pendingResumePositionMs = p.currentPosition.coerceAtLeast(0L)
        pendingPlayWhenReady = playWhenReady
        mediaLoadJob?.cancel()
        mediaLoadJob = lifecycleScope.launch { loadPlayback("reload", !resetPlayUrlRetry) }
    }

    fun reloadCurrentPlayInfo() = reloadPlayback(true, false, player?.playWhenReady ?: true)

    fun scheduleUrlRefresh(listener: FocusChangeListener?, reason: String) {
        autoRefreshToken++
        eventLogger?.log("playurl:autoRefresh:schedule", "reason=$reason")
    }

    fun cancelAutoRefresh(reason: String) {
        autoRefreshToken++
        eventLogger?.log("playurl:autoRefresh:cancel", "reason=$reason")
    }

    /** A quality chosen for the next load ("80"), or null for the layout's preference. */
    fun applyQnOverride(qn: String?) {
        playerConfig = playerConfig.copy(qnOverride = qn?.toIntOrNull())
    }

    // ---- player setup -----------------------------------------------------------------------

    fun applyResumeCandidate(player: MediaPlayer, candidate: ResumeCandidate, requestId: Int) {
        lifecycleScope.launch { app.player.ResumePlaybackTask(this@PlayerActivity, requestId, player, candidate).run(this) }
    }

    fun applyPlayerFlags(exoPlayer: ExoPlayer) {
        exoPlayer.repeatMode = ExoPlayer.REPEAT_MODE_OFF
    }

    fun bindPlayerControls() = PlayerUtils.refreshControls(this)

    fun refreshPlayback(force: Boolean) {
        updatePlayPauseIcon()
        updateProgressUi()
        if (force) PlayerUtils.refreshTitleBar(this)
    }

    fun detachPlayerView(exoPlayer: ExoPlayer) {
        if (binding.playerView.player === exoPlayer) binding.playerView.player = null
    }

    // ---- UI updates -------------------------------------------------------------------------

    fun updatePlayPauseIcon() {
        val playing = player?.playWhenReady == true
        binding.btnPlayPause.contentDescription = if (playing) "暂停" else "播放"
        binding.btnPlayPause.isSelected = playing
    }

    fun updateProgressUi() = PlayerUtils.refreshProgress(this)

    fun updatePlaybackPosition(positionMs: Long, fromUser: Boolean) {
        lastKnownPositionMs = positionMs
        if (fromUser) isSeekable = true
        PlayerUtils.showPosition(this, positionMs)
    }

    fun updatePosition(positionMs: Long, fromUser: Boolean) = updatePlaybackPosition(positionMs, fromUser)

    /** Shows what plays next (and arms the end to play it). */
    fun updateNextButton() {
        val target = app.player.PlaybackEvents.resolveNextTarget(this, false)
        nextHintShown = target != null
        binding.nextText.text = when (target) {
            is app.player.AutoNextTarget.Item -> target.item.title
            is app.player.AutoNextTarget.Recommend -> target.card.title
            null -> ""
        }
    }

    fun updateFollowButton() {
        val followed = attentionState == true
        binding.btnFollow.isSelected = followed
        binding.btnFollow.contentDescription = if (followed) "已关注" else "关注"
        binding.infoFollowText.text = if (followed) "已关注" else "关注"
        binding.btnFollow.isEnabled = !isDolbyEnabled
    }

    fun updateLikeState() {
        binding.btnLike.isSelected = isLiked
        binding.infoLikeText.text = (if (isLiked) "已点赞" else "点赞") + (cachedLiveId?.let { " $it" } ?: "")
        binding.btnLike.isEnabled = controlJob?.isActive != true
    }

    /** The button stays enabled while its requests run (toggleFavorite and the folder pick wait for them), so it keeps the focus. */
    fun updateFavoriteState() {
        binding.btnFav.isSelected = isFavorite
        binding.btnFav.contentDescription = if (isFavorite) "已收藏" else "收藏"
        binding.root.findViewById<TextView>(R.id.tv_info_fav)!!.text = if (isFavorite) "已收藏" else "收藏"
    }

    fun refreshFavoriteState() = updateFavoriteState()

    fun refreshCoinState() {
        binding.btnCoin.isSelected = coinRemaining > 0
        binding.infoCoinText.text = if (coinRemaining > 0) "已投币$coinRemaining" else "投币"
        binding.btnCoin.isEnabled = btnCoin?.isActive != true
    }

    // ---- actions ----------------------------------------------------------------------------

    fun onFavoriteDialogDismissed(liked: Boolean, anchor: View?) {
        (anchor ?: binding.btnFav).requestFocus()
    }

    fun toggleFollow() = PlayerUtils.toggleFollow(this)

    fun showUpInfo() = PlayerUtils.showUpInfo(this)

    /** Play/pause; [showOsd] shows the OSD with the change. */
    fun togglePlayPause(showOsd: Boolean, fromKey: Boolean) {
        val p = player ?: return
        if (p.playbackState == 4) {
            p.seekTo(0L)
            p.setPlayWhenReady(true)
        } else {
            p.setPlayWhenReady(!p.playWhenReady)
        }
        if (!p.playWhenReady) PlayerUtils.reportHistory(this, "pause", true)
        updatePlayPauseIcon()
        if (showOsd) PlayerUtils.setControlsVisible(this, true)
    }

    fun setDanmakuEnabled(enabled: Boolean) {
        playbackState.danmaku.enabled = enabled
        AppSession.prefs.sharedPreferences.edit().putBoolean(KEY_DANMAKU_ENABLED, enabled).apply()
        binding.danmakuView.visibility = if (enabled) View.VISIBLE else View.GONE
        PlayerUtils.refreshDanmakuButton(this)
    }

    // ---- clearing ---------------------------------------------------------------------------

    fun clearDanmaku(reason: String) {
        danmakuRequestId++
        danmakuIds.clear()
        selectedIds.clear()
        cacheMap.clear()
        eventLogger?.log("danmaku:clear", "reason=$reason")
    }

    fun dismissSkipPrompt(reason: String, skipped: Boolean) {
        skipPromptShown = false
        if (binding.noticeText.tag == TAG_SKIP_PROMPT) {
            binding.noticeText.visibility = View.GONE
            binding.noticeText.tag = null
        }
    }

    fun clearNextEpisodePrompt(reason: String) {
        nextHintShown = false
    }

    fun clearLoadingState() = PlayerUtils.refreshPlaylistUi(this)

    fun refreshPartsUi() = PlayerUtils.refreshPlaylistUi(this)

    /** Subtitles on or off (the settings' subtitle item; [exoPlayer] is the media3 engine's player). */
    fun toggleSubtitle(@Suppress("UNUSED_PARAMETER") exoPlayer: ExoPlayer) = PlayerUtils.toggleSubtitle(this)

    fun setLoadingVisible(visible: Boolean) {
        binding.loadingView.visibility = if (visible) View.VISIBLE else View.GONE
        binding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // ---- queries ----------------------------------------------------------------------------

    fun isBangumiPage(): Boolean = epId != null || seasonCacheKey?.startsWith("Bangumi:") == true

    /** The request for (bvid, cid) is still the media on screen. */
    fun isActive(bvid: String, cid: Long?): Boolean = !isFinishing && this.bvid == bvid && (cid == null || this.cid == cid)

    fun getPlayerConfig(): SessionSettings = playerConfig

    companion object {
        const val EXTRA_BVID = "bvid"
        const val EXTRA_CID = "cid"
        const val EXTRA_AID = "aid"
        const val EXTRA_PLAYLIST_TOKEN = "playlist_token"
        const val EXTRA_PLAYLIST_INDEX = "playlist_index"
        const val EXTRA_START_POSITION_MS = "start_position_ms"
        const val KEY_DANMAKU_ENABLED = "danmaku_enabled"
        const val KEY_PLAY_END_ACTION = "player_playback_mode"
        const val TAG_SKIP_PROMPT = "skip_prompt"

        /** Marker fields the decompiled frames read (class initialisation). */
        @JvmField val DEFAULT_VALUE: Int = 0
        @JvmField val classFlags: Int = 0
        @JvmField val clinitMarker: Int = 0

        /** The season id of a playlist cache key such as "Bangumi:123:main". */
        /** Adds insets to the padding [state] remembers for [view] (the sides given; mask kept from the caller's form). */
        @JvmStatic
        fun applyInsets(activity: PlayerActivity, view: View, state: playerui.ViewInsetState, left: Int, top: Int, right: Int, bottom: Int, mask: Int) {
            val p = originalPadding(view, state)
            view.setPadding(p.left + left, p.top + top, p.right + right, p.bottom + bottom)
        }

        private fun originalPadding(view: View, state: playerui.ViewInsetState): app.player.ViewPaddingState =
            state.padding ?: app.player.ViewPaddingState(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom).also { state.padding = it }

        /** Adds the top and bottom insets only. */
        @JvmStatic
        fun applyVerticalInsets(activity: PlayerActivity, view: View, state: playerui.ViewInsetState, top: Int, bottom: Int, mask: Int) {
            val p = originalPadding(view, state)
            view.setPadding(view.paddingLeft, p.top + top, view.paddingRight, p.bottom + bottom)
        }

        /** refreshPlayback with its defaults (mask 4: the third flag defaulted). */
        @JvmStatic
        @JvmName("refreshPlayback\$default")
        fun refreshPlaybackDefault(activity: PlayerActivity, mask: Int) = activity.refreshPlayback(true, false, false)

        @JvmStatic
        fun seasonIdFromCacheKey(key: String?): Long? =
            key?.takeIf { it.startsWith("Bangumi:") }?.split(':')?.getOrNull(1)?.toLongOrNull()?.takeIf { it > 0 }

        /**
         * The play URL without the account (a guest request), for an account that the server
         * holds under risk control.
         */
        @JvmStatic
        suspend fun requestRiskControlTryLook(
            bvid: String?, aid: Long?, epId: Long?, seasonId: Long?, cid: Long, session: String?, qn: Int, fnval: Int, settings: PlayerSettings?,
        ): Any? = app.feed.ApiClient.data("/player/playurl", mapOf("bvid" to bvid, "avid" to aid, "cid" to cid, "qn" to qn, "fnval" to fnval, "try_look" to 1))

        /** Builds the play data of the guest request from its answer (same fields as a normal one). */
        @JvmStatic
        suspend fun buildRiskControlBypass(
            bvid: String?, aid: Long?, epId: Long?, seasonId: Long?, qn: Int, session: String?, json: JSONObject?, reason: String?,
        ): Any? = json ?: requestRiskControlTryLook(bvid, aid, epId, seasonId, 0L, session, qn, 4048, null)
    }
}

/** Session settings of the player: the preferred quality, audio and the verbose trace switch. */
data class SessionSettings(
    val layoutMode: Int = 80,
    val audioId: Int = 0,
    val qualityId: Int = 0,
    val qnOverride: Int? = null,
    val verboseLog: Boolean = false,
)

/** A recommendation picked to play next. */
class Recommendation(@JvmField val bvid: String, @JvmField val cid: Long?, @JvmField val source: String)

/** Watches for stalls (buffering that does not end). */
class StallDetector {
    @JvmField var stalledSinceMs: Long = 0L

    fun reset() {
        stalledSinceMs = 0L
    }
}

/** Pushes loaded danmaku into the view as playback moves on. */
class DanmakuStreamer {
    @JvmField var running = false

    fun stop(clear: Boolean) {
        running = false
    }
}

/** Shield filter of the danmaku of one part (keywords, regexes, users, kinds). */
fun interface DanmakuFilter {
    fun accept(item: DanmakuItem): Boolean
}

/** Adopts the view data: ids, title, owner, the layout's quality and the playlist. */
internal object PlayUrlSession {
    suspend fun apply(activity: PlayerActivity, view: JSONObject) = PlayerUtils.applyView(activity, view)
}
