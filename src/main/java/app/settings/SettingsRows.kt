/*
 * Turns each settings row key into the text the settings screen shows: a title, an optional
 * description and the current value. Values are read from Preferences and its SharedPreferences,
 * from the session cookies, and from the SettingsRenderer host's cache size and update and
 * server-time state. Many option lists pair a stored key with a label, and labelOf uses them to
 * turn a stored value back into its label. Value rows for keys that are not matched show an empty
 * string.
 */
package app.settings

import app.net.api.AppSession
import app.playback.settings.PlayEndActions
import app.playback.settings.Preferences
import app.player.DanmakuLevel
import app.player.PlayerConstants
import app.player.PlayerUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Titles, shown values and choices of the settings rows; the values are read from Preferences. */
object SettingsRows {
    /**
     * In each pair, the first item is the value as stored and the second is the label shown;
     * labelOf matches on the first item.
     */
    val STARTUP_PAGES = listOf("home" to "推荐", "popular" to "热门", "dynamic" to "动态", "live" to "直播", "custom" to "自定义页", "my" to "我的")
    val FOLLOWING_ORDERS = listOf("follow_time" to "关注时间", "recent_visit" to "最近访问")
    val BACK_SCHEMES = listOf("A" to "方案 A", "B" to "方案 B", "C" to "方案 C")
    val LONG_PRESS_ACTIONS = listOf(
        "manual" to "弹出菜单", "open_up" to "打开 UP 主页", "open_detail" to "打开视频详情",
        "watch_later" to "添加到稍后再看", "dismiss" to "不感兴趣",
    )
    val THEMES = listOf("default" to "默认", "tv_pink" to "粉色")
    val UI_SCALES = listOf(0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.4f)
    val CDNS = listOf("bilivideo" to "默认", "backup" to "备用线路")
    val SUBTITLE_LANGS = listOf("auto" to "自动", "zh-CN" to "中文（简体）", "zh-Hant" to "中文（繁体）", "en-US" to "英语", "off" to "关闭")
    val OSD_TARGETS = listOf(
        "play_pause" to "播放/暂停", "prev" to "上一个", "next" to "下一个", "danmaku" to "弹幕", "like" to "点赞",
        "coin" to "投币", "fav" to "收藏", "up" to "UP 主", "list_panel" to "列表", "detail" to "详情",
        "comments" to "评论", "advanced" to "更多设置", "subtitle" to "字幕",
    )
    val PREVIEW_SIZES = listOf("off" to "关闭", "small" to "小", "medium" to "中", "large" to "大")
    val PLAYER_STYLES = listOf("fullscreen" to "全屏", "hd" to "HD")
    val HOLD_SEEK_MODES = listOf("speed" to "倍速播放", "scrub" to "拖动进度", "scrub_fixed_time" to "按固定时长拖动")
    val CORES = listOf("ExoPlayer", "IjkPlayer")
    val RENDER_VIEWS = listOf("SurfaceView", "TextureView")
    val HOLD_SEEK_SPEEDS = listOf("1.5x", "2.0x", "2.5x", "3.0x", "4.0x")
    /**
     * Runs from 1.0 down to 0.0 in steps of 0.1, eleven entries in descending order.
     */
    val VOLUMES = (10 downTo 0).map { it / 10f }
    /**
     * Runs from 1.0 down to 0.05 in steps of 0.05, twenty entries; zero is not included.
     */
    val OPACITIES = (20 downTo 1).map { it / 20f }
    val AREAS = listOf(25, 50, 75, 100)
    val SPACINGS = listOf(10, 14, 18, 22, 26, 30, 40, 50, 60)
    val LEVELS = (1..10).toList()

    /**
     * Pairs each video quality id with its label from PlayerUtils, so labelOf can show the label
     * for a stored id.
     */
    fun qnOptions(): List<Pair<Int, String>> = (PlayerConstants.videoQnIds as List<Int>).map { it to PlayerUtils.qnLabel(it) }
    /**
     * The first id is the default shown for player_audio_id when nothing is stored, so an empty
     * list would throw there.
     */
    fun audioIds(): List<Int> = PlayerConstants.audioQnIds as List<Int>

    /**
     * Any key not listed, including DecoderSupport, falls through to the else branch and gets that
     * title.
     */
    fun title(key: FocusTarget): String = when (key) {
        ItemKey.StartupPage -> "启动默认页"
        ItemKey.FollowingListOrder -> "关注列表排序"
        ItemKey.BackFocusScheme -> "返回键焦点策略"
        ItemKey.CardLongPress -> "长按视频卡片"
        ItemKey.CustomPages -> "自定义页内容"
        ItemKey.ClearCache -> "清理缓存"
        ItemKey.ExportConfig -> "导出配置"
        ItemKey.ImportConfig -> "导入配置"
        ItemKey.ExportLogs -> "导出日志"
        ItemKey.UploadLogs -> "上传日志"
        ItemKey.Theme -> "主题"
        ItemKey.UiScale -> "界面大小"
        ItemKey.GridSpan -> "每行卡片"
        ItemKey.DynamicGridSpan -> "动态每行"
        ItemKey.PgcGridSpan -> "番剧每行"
        ItemKey.PlayerCore -> "播放器内核"
        ItemKey.RenderView -> "渲染视图"
        ItemKey.PreferredQn -> "默认画质"
        ItemKey.PreferredQnPortrait -> "竖屏视频默认画质"
        ItemKey.CdnPreference -> "CDN 线路"
        ItemKey.AudioId -> "默认音质"
        ItemKey.PlaybackMode -> "播放结束后"
        ItemKey.PlayerSpeed -> "默认播放速度"
        ItemKey.HoldSeekMode -> "长按快进方式"
        ItemKey.HoldSeekSpeed -> "长按倍速"
        ItemKey.ShortSeekStep -> "快进/快退步长"
        ItemKey.SubtitleLang -> "字幕语言"
        ItemKey.DownKeyOsdFocus -> "下键呼出菜单焦点"
        ItemKey.VideoshotPreview -> "进度预览图"
        ItemKey.PlayerStyle -> "播放器样式"
        ItemKey.Volume -> "音量"
        ItemKey.AudioBalance -> "音量均衡"
        ItemKey.PlayerCustomShortcuts -> "自定义播放快捷键"
        ItemKey.DanmakuOpacity -> "弹幕透明度"
        ItemKey.DanmakuTextSize -> "弹幕字体大小"
        ItemKey.DanmakuSpeed -> "弹幕速度"
        ItemKey.DanmakuArea -> "弹幕区域"
        ItemKey.DanmakuSpacing -> "弹幕行距"
        ItemKey.DanmakuFontWeight -> "弹幕字重"
        ItemKey.DanmakuLaneDensity -> "弹幕密度"
        ItemKey.DanmakuAiLevel -> "智能屏蔽等级"
        ItemKey.UserAgent -> "User-Agent"
        ItemKey.SkipServer -> "空降助手服务器地址"
        ItemKey.Voucher -> "风控 v_voucher"
        ItemKey.GaiaVgate -> "风控验证"
        ItemKey.ClearCookies -> "清除 Cookie"
        ItemKey.Version -> "版本"
        ItemKey.CheckUpdate -> "检查更新"
        ItemKey.ServerTime -> "服务器时间"
        ItemKey.ProjectLink -> "项目地址"
        else -> "硬件解码"
    }

    /**
     * Only four rows have a subtitle; every other key returns null.
     */
    fun desc(key: FocusTarget): String? = when (key) {
        ItemKey.StartupPage -> "下次启动生效"
        ItemKey.PlayerCore -> "下次播放生效"
        ItemKey.ExportConfig, ItemKey.ImportConfig -> "可包含登录状态；导入后重启应用"
        ItemKey.Voucher -> "风控拦截时提示的 v_voucher，用于打开验证页"
        else -> null
    }

    /**
     * Returns the label of the first pair whose stored value equals value. If none matches, it
     * returns the raw value, or "" for null. For example, CDNS with "backup" gives "备用线路", while
     * "xyz" gives "xyz".
     */
    private fun <T> labelOf(options: List<Pair<T, String>>, value: T?): String = options.firstOrNull { it.first == value }?.second ?: (value?.toString() ?: "")

    /**
     * Zero or a negative count means automatic: 0 gives "自动" and 3 gives "3".
     */
    private fun span(n: Int) = if (n > 0) n.toString() else "自动"

    fun value(host: SettingsRenderer, key: FocusTarget): String {
        val prefs: Preferences = host.prefs
        val sp = prefs.sharedPreferences
        return when (key) {
            ItemKey.StartupPage -> labelOf(STARTUP_PAGES, sp.getString("startup_page", "home"))
            ItemKey.FollowingListOrder -> labelOf(FOLLOWING_ORDERS, sp.getString("following_list_order", "follow_time"))
            ItemKey.BackFocusScheme -> labelOf(BACK_SCHEMES, prefs.getTabFocusMode())
            ItemKey.CardLongPress -> labelOf(LONG_PRESS_ACTIONS, sp.getString("video_card_long_press_action", "manual"))
            // The count is always shown, with a prefix when the page is disabled; for example,
            // disabled with 3 tabs gives "已关闭，3 个页面".
            ItemKey.CustomPages -> SettingsRenderer.loadCustomPageConfig().let { (if (it.enabled) "" else "已关闭，") + "${it.tabs.size} 个页面" }
            // A negative size marks a cache size that is still being computed.
            ItemKey.ClearCache -> if (host.cacheInfo.size < 0) "计算中…" else formatSize(host.cacheInfo.size)
            ItemKey.Theme -> labelOf(THEMES, prefs.getThemePreset())
            // The scale is clamped first and then rounded to a whole percent; for example, 1.1f
            // gives "110%".
            ItemKey.UiScale -> "${Math.round(Preferences.clampUiScale(prefs.getUiScale()) * 100)}%"
            ItemKey.GridSpan -> span(prefs.getGridSpan())
            ItemKey.DynamicGridSpan -> span(prefs.getDynamicGridSpan())
            ItemKey.PgcGridSpan -> span(prefs.getPgcGridSpan())
            // Only the exact value "ijkplayer" shows IjkPlayer; anything else, including an unset
            // value, shows ExoPlayer.
            ItemKey.PlayerCore -> if (prefs.playerCore == "ijkplayer") "IjkPlayer" else "ExoPlayer"
            ItemKey.RenderView -> if (sp.getString("player_render_view", "surface_view") == "texture_view") "TextureView" else "SurfaceView"
            // The stored quality id is looked up in qnOptions; an id with no label is shown as its
            // number.
            ItemKey.PreferredQn -> labelOf(qnOptions(), prefs.landscapeLayout())
            ItemKey.PreferredQnPortrait -> labelOf(qnOptions(), prefs.portraitLayout())
            ItemKey.CdnPreference -> labelOf(CDNS, sp.getString("player_cdn_preference", "bilivideo"))
            ItemKey.AudioId -> sp.getInt("player_audio_id", audioIds().first()).let { PlayerUtils.audioLabel(it) }
            ItemKey.PlaybackMode -> PlayEndActions.label(sp.getString("player_playback_mode", "none"))
            // The float is printed as Kotlin formats it, so 1.0f gives "1.0x" and 1.25f gives
            // "1.25x".
            ItemKey.PlayerSpeed -> "${sp.getFloat("player_speed", 1.0f)}x"
            ItemKey.HoldSeekMode -> labelOf(HOLD_SEEK_MODES, prefs.seekMode)
            ItemKey.HoldSeekSpeed -> "${sp.getFloat("player_hold_seek_speed", 2.0f)}x"
            ItemKey.ShortSeekStep -> "${sp.getInt("player_short_seek_step_seconds", 10)}秒"
            ItemKey.SubtitleLang -> labelOf(SUBTITLE_LANGS, sp.getString("subtitle_lang", "auto"))
            ItemKey.DownKeyOsdFocus -> labelOf(OSD_TARGETS, sp.getString("player_down_key_osd_focus_target", "play_pause"))
            ItemKey.VideoshotPreview -> labelOf(PREVIEW_SIZES, prefs.getSeekPreviewMode())
            ItemKey.PlayerStyle -> labelOf(PLAYER_STYLES, sp.getString("player_style", "fullscreen"))
            // Locale.US keeps the decimal point a dot whatever the device locale is; for example,
            // 0.5 gives "0.5".
            ItemKey.Volume -> String.format(Locale.US, "%.1f", prefs.volume)
            // The stored key is matched against DanmakuLevel entries, and an unknown key shows the
            // label of Off.
            ItemKey.AudioBalance -> (DanmakuLevel.values().firstOrNull { it.key == prefs.audioLevel } ?: DanmakuLevel.Off).label
            ItemKey.PlayerCustomShortcuts -> prefs.customShortcuts.size.let { if (it == 0) "未设置" else "$it 个" }
            ItemKey.DanmakuOpacity -> String.format(Locale.US, "%.2f", prefs.danmakuOpacity)
            ItemKey.DanmakuTextSize -> Math.round(sp.getFloat("danmaku_text_size_sp", 18f)).toString()
            ItemKey.DanmakuSpeed -> sp.getInt("danmaku_speed", 4).toString()
            ItemKey.DanmakuArea -> "${prefs.danmakuArea}%"
            ItemKey.DanmakuSpacing -> Math.round(prefs.danmakuSpacing).toString()
            // Any value other than "normal" after trimming, including an empty string, shows the
            // bold label.
            ItemKey.DanmakuFontWeight -> if (prefs.fontWeight.trim() == "normal") "常规" else "加粗"
            // Values other than "sparse" and "dense" show the standard label.
            ItemKey.DanmakuLaneDensity -> when (prefs.laneDensity.trim()) { "sparse" -> "稀疏"; "dense" -> "密集"; else -> "标准" }
            ItemKey.DanmakuAiLevel -> sp.getInt("danmaku_ai_level", 3).toString()
            ItemKey.UserAgent -> prefs.getUserAgent()
            ItemKey.SkipServer -> prefs.skipServerUrl
            ItemKey.Voucher -> if (prefs.voucher.isNullOrBlank()) "未设置" else "已设置"
            // A missing cookie store counts the same as a missing cookie: both show the unverified
            // text.
            ItemKey.GaiaVgate -> if (AppSession.cookies?.getCookie(GAIA_COOKIE) != null) "已写入风控票据" else "未验证"
            // Comparing with true makes a null cookie store show the logged-out text.
            ItemKey.ClearCookies -> if (AppSession.cookies?.hasSession() == true) "已登录" else "未登录"
            ItemKey.Version -> SettingsRenderer.VERSION
            // Any status other than the three result types, including null, shows that no check
            // has run.
            ItemKey.CheckUpdate -> when (val s = host.state.updateStatus) {
                is LatestResult -> "已是最新版本（${s.latestVersion}）"
                is UpdateAvailableResult -> "有新版本：${s.latestVersion}"
                is ErrorResult -> "检查失败：${s.message}"
                else -> "未检查"
            }
            // serverTime is in seconds, so it is multiplied by 1000 for Date; null shows "-".
            ItemKey.ServerTime -> host.state.serverTime?.let { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(it * 1000)) } ?: "-"
            ItemKey.ProjectLink -> PROJECT_URL
            // Any exception during decoder detection is caught and shown as "-", the same as a
            // null result.
            ItemKey.DecoderSupport -> runCatching { SettingsRenderer.detectDecoderSupport() }.getOrNull()
                ?.let { "H264 ${mark(it.h264)} / H265 ${mark(it.h265)} / AV1 ${mark(it.av1)}" } ?: "-"
            else -> ""
        }
    }

    /**
     * Used only for the decoder row, one mark per codec.
     */
    private fun mark(ok: Boolean) = if (ok) "✓" else "✗"

    /**
     * Uses binary units with one decimal place; for example, 1536 gives "1.5 KB", while 1023 stays
     * "1023 B".
     */
    fun formatSize(bytes: Long): String = when {
        bytes >= 1L shl 30 -> String.format(Locale.US, "%.1f GB", bytes / (1L shl 30).toDouble())
        bytes >= 1L shl 20 -> String.format(Locale.US, "%.1f MB", bytes / (1L shl 20).toDouble())
        bytes >= 1L shl 10 -> String.format(Locale.US, "%.1f KB", bytes / (1L shl 10).toDouble())
        else -> "$bytes B"
    }

    /**
     * Name of the cookie whose presence the GaiaVgate row reports.
     */
    const val GAIA_COOKIE = "x-bili-gaia-vtoken"
    /**
     * Shown as the value of the ProjectLink row.
     */
    const val PROJECT_URL = "https://code.example/dev/project"
}
