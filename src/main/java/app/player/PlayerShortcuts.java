/*
 * Holds the fixed catalogue of custom player shortcut actions and a label for each LibrarySource.
 * The static block builds 27 PlayerCustomShortcutActionOption entries in a fixed order into
 * options, then indexes them by type in optionsById, whose insertion order matches the list.
 * playbackSourceLabel turns a source into its Chinese label by enum position.
 */
package app.player;

import app.playback.settings.LibrarySource;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class PlayerShortcuts {
    public static final List<PlayerCustomShortcutActionOption> options;
    public static final LinkedHashMap<String, PlayerCustomShortcutActionOption> optionsById;

    static {
        // Each option takes an id string, a flag and a Chinese label; the flag is true for
        // open_video_list and for every set_ option, and false for the rest.
        PlayerCustomShortcutActionOption openVideoList = new PlayerCustomShortcutActionOption("open_video_list", true, "打开视频列表");
        PlayerCustomShortcutActionOption openComments = new PlayerCustomShortcutActionOption("open_comments", false, "打开评论");
        PlayerCustomShortcutActionOption openSettings = new PlayerCustomShortcutActionOption("open_settings", false, "打开设置");
        PlayerCustomShortcutActionOption showOsd = new PlayerCustomShortcutActionOption("show_osd", false, "呼出 OSD");
        PlayerCustomShortcutActionOption togglePlayPause = new PlayerCustomShortcutActionOption("toggle_play_pause", false, "播放/暂停");
        PlayerCustomShortcutActionOption playPrevious = new PlayerCustomShortcutActionOption("play_previous", false, "上一个");
        PlayerCustomShortcutActionOption playNext = new PlayerCustomShortcutActionOption("play_next", false, "下一个");
        PlayerCustomShortcutActionOption openVideoDetail = new PlayerCustomShortcutActionOption("open_video_detail", false, "打开视频详情");
        PlayerCustomShortcutActionOption openUpDetail = new PlayerCustomShortcutActionOption("open_up_detail", false, "打开 UP 主页");
        PlayerCustomShortcutActionOption like = new PlayerCustomShortcutActionOption("like", false, "点赞");
        PlayerCustomShortcutActionOption coin = new PlayerCustomShortcutActionOption("coin", false, "投币");
        PlayerCustomShortcutActionOption fav = new PlayerCustomShortcutActionOption("fav", false, "收藏");
        PlayerCustomShortcutActionOption toggleSubtitles = new PlayerCustomShortcutActionOption("toggle_subtitles", false, "字幕 开/关");
        PlayerCustomShortcutActionOption toggleDanmaku = new PlayerCustomShortcutActionOption("toggle_danmaku", false, "弹幕 开/关");
        PlayerCustomShortcutActionOption toggleDebugOverlay = new PlayerCustomShortcutActionOption("toggle_debug_overlay", false, "调试信息 开/关");
        PlayerCustomShortcutActionOption togglePersistentBottomProgress = new PlayerCustomShortcutActionOption("toggle_persistent_bottom_progress", false, "底部常驻进度条 开/关");
        PlayerCustomShortcutActionOption setPlaybackSpeed = new PlayerCustomShortcutActionOption("set_playback_speed", true, "播放速度");
        PlayerCustomShortcutActionOption setResolutionQn = new PlayerCustomShortcutActionOption("set_resolution_qn", true, "分辨率");
        PlayerCustomShortcutActionOption setAudioId = new PlayerCustomShortcutActionOption("set_audio_id", true, "音轨");
        PlayerCustomShortcutActionOption setCodec = new PlayerCustomShortcutActionOption("set_codec", true, "视频编码");
        PlayerCustomShortcutActionOption setPlaybackMode = new PlayerCustomShortcutActionOption("set_playback_mode", true, "播放模式");
        PlayerCustomShortcutActionOption setSubtitleLang = new PlayerCustomShortcutActionOption("set_subtitle_lang", true, "字幕语言");
        PlayerCustomShortcutActionOption setSubtitleTextSize = new PlayerCustomShortcutActionOption("set_subtitle_text_size", true, "字幕字体大小");
        PlayerCustomShortcutActionOption setDanmakuOpacity = new PlayerCustomShortcutActionOption("set_danmaku_opacity", true, "弹幕透明度");
        PlayerCustomShortcutActionOption setDanmakuTextSize = new PlayerCustomShortcutActionOption("set_danmaku_text_size", true, "弹幕字体大小");
        // The last two entries are built inline; this list order is the order callers see when
        // iterating options or optionsById.
        options = CollectionsKt.listOf(new PlayerCustomShortcutActionOption[]{openVideoList, openComments, openSettings, showOsd, togglePlayPause, playPrevious, playNext, openVideoDetail, openUpDetail, like, coin, fav, toggleSubtitles, toggleDanmaku, toggleDebugOverlay, togglePersistentBottomProgress, setPlaybackSpeed, setResolutionQn, setAudioId, setCodec, setPlaybackMode, setSubtitleLang, setSubtitleTextSize, setDanmakuOpacity, setDanmakuTextSize, new PlayerCustomShortcutActionOption("set_danmaku_speed", true, "弹幕速度"), new PlayerCustomShortcutActionOption("set_danmaku_area", true, "弹幕区域")});
        // Map capacity sized for the option count, at least 16
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(options, 10));
        // With 27 options, mapCapacity gives 27 / 0.75 + 1 = 37, which is above 16, so the map
        // starts at 37 and holds all entries without resizing.
        LinkedHashMap<String, PlayerCustomShortcutActionOption> byId = new LinkedHashMap<>(capacity >= 16 ? capacity : 16);
        Iterator<PlayerCustomShortcutActionOption> iterator = options.iterator();
        while (iterator.hasNext()) {
            PlayerCustomShortcutActionOption option = iterator.next();
            // Keys are the type strings. All 27 ids here differ, so no entry overwrites another,
            // but a repeated id would keep only the later option.
            byId.put(option.type, option);
        }
        optionsById = byId;
    }

    /**
     * The label depends only on the declaration position in LibrarySource, so reordering or
     * inserting constants there shifts which label each source gets; a null argument fails on
     * ordinal().
     */
    public static String playbackSourceLabel(LibrarySource playbackSource) {
        int ordinal = playbackSource.ordinal();
        if (ordinal == 0) {
            return "自动";
        }
        if (ordinal == 1) {
            return "视频列表";
        }
        if (ordinal == 2) {
            return "合集/分P";
        }
        if (ordinal == 3) {
            return "推荐";
        }
        // Any ordinal beyond 3 reaches this throw, so a new LibrarySource constant needs its own
        // branch here.
        throw new P3.A_2((byte) 0);
    }
}
