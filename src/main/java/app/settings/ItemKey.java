/*
 * Declares the fixed set of settings rows as shared singletons, each holding a string key and
 * grouped under the section comments. Other code names a row by passing one of these constants
 * under whichever of the three type names its signature uses. Neither equals nor hashCode is
 * overridden, so two keys compare equal only when they are the same object.
 */
package app.settings;

/**
 * Identity of one row of the settings screen. {@link #key} is the row's stable id (the settings
 * list uses its hash as the item id). The rows are the constants below; the tree names this type
 * also {@link EntryKind} and {@link FocusTarget}, thin subclasses of it, and every constant is a
 * FocusTarget so that it fits all three.
 */
public class ItemKey {
    /**
     * Because item ids come from this string's hash, renaming a key changes its row's id. Two
     * constants sharing a key would also get the same id, so all the keys below are kept distinct.
     */
    public final String key;

    /**
     * Package-private, as are the subclass constructors, so new rows can only be declared inside
     * app.settings.
     */
    ItemKey(String key) {
        this.key = key;
    }

    // 通用设置
    public static final FocusTarget StartupPage = new FocusTarget("startup_page");
    /**
     * Refer to rows through these fields. A new instance built with the same key is a different
     * object and never equals the constant.
     */
    public static final FocusTarget FollowingListOrder = new FocusTarget("following_list_order");
    public static final FocusTarget BackFocusScheme = new FocusTarget("main_back_focus_scheme");
    /**
     * This key is the same setting name that ResourceUtils.parseLongPressAction reads its value
     * for.
     */
    public static final FocusTarget CardLongPress = new FocusTarget("video_card_long_press_action");
    public static final FocusTarget CustomPages = new FocusTarget("custom_pages");
    public static final FocusTarget ClearCache = new FocusTarget("clear_cache");
    public static final FocusTarget ExportConfig = new FocusTarget("export_config");
    public static final FocusTarget ImportConfig = new FocusTarget("import_config");
    public static final FocusTarget ExportLogs = new FocusTarget("export_logs");
    public static final FocusTarget UploadLogs = new FocusTarget("upload_logs");
    // 界面设置
    public static final FocusTarget Theme = new FocusTarget("theme_preset");
    public static final FocusTarget UiScale = new FocusTarget("ui_scale_factor");
    public static final FocusTarget GridSpan = new FocusTarget("grid_span");
    public static final FocusTarget DynamicGridSpan = new FocusTarget("dynamic_grid_span");
    public static final FocusTarget PgcGridSpan = new FocusTarget("pgc_grid_span");
    // 播放设置
    public static final FocusTarget PlayerCore = new FocusTarget("player_core");
    public static final FocusTarget RenderView = new FocusTarget("player_render_view");
    public static final FocusTarget PreferredQn = new FocusTarget("player_preferred_qn");
    public static final FocusTarget PreferredQnPortrait = new FocusTarget("player_preferred_qn_portrait");
    public static final FocusTarget CdnPreference = new FocusTarget("player_cdn_preference");
    public static final FocusTarget AudioId = new FocusTarget("player_audio_id");
    public static final FocusTarget PlaybackMode = new FocusTarget("player_playback_mode");
    public static final FocusTarget PlayerSpeed = new FocusTarget("player_speed");
    public static final FocusTarget HoldSeekMode = new FocusTarget("player_hold_seek_mode");
    public static final FocusTarget HoldSeekSpeed = new FocusTarget("player_hold_seek_speed");
    public static final FocusTarget ShortSeekStep = new FocusTarget("player_short_seek_step_seconds");
    public static final FocusTarget SubtitleLang = new FocusTarget("subtitle_lang");
    public static final FocusTarget DownKeyOsdFocus = new FocusTarget("player_down_key_osd_focus_target");
    public static final FocusTarget VideoshotPreview = new FocusTarget("player_videoshot_preview_size");
    public static final FocusTarget PlayerStyle = new FocusTarget("player_style");
    public static final FocusTarget Volume = new FocusTarget("player_volume");
    public static final FocusTarget AudioBalance = new FocusTarget("player_audio_balance");
    public static final FocusTarget PlayerCustomShortcuts = new FocusTarget("player_custom_shortcuts");
    // 弹幕设置
    public static final FocusTarget DanmakuOpacity = new FocusTarget("danmaku_opacity");
    public static final FocusTarget DanmakuTextSize = new FocusTarget("danmaku_text_size_sp");
    public static final FocusTarget DanmakuSpeed = new FocusTarget("danmaku_speed");
    public static final FocusTarget DanmakuArea = new FocusTarget("danmaku_area");
    public static final FocusTarget DanmakuSpacing = new FocusTarget("danmaku_spacing");
    public static final FocusTarget DanmakuFontWeight = new FocusTarget("danmaku_font_weight");
    public static final FocusTarget DanmakuLaneDensity = new FocusTarget("danmaku_lane_density");
    public static final FocusTarget DanmakuAiLevel = new FocusTarget("danmaku_ai_level");
    // 网络与账号
    public static final FocusTarget UserAgent = new FocusTarget("ua");
    public static final FocusTarget SkipServer = new FocusTarget("skip_server_url");
    public static final FocusTarget Voucher = new FocusTarget("v_voucher");
    public static final FocusTarget GaiaVgate = new FocusTarget("gaia_vgate");
    public static final FocusTarget ClearCookies = new FocusTarget("clear_cookies");
    // 关于应用
    public static final FocusTarget Version = new FocusTarget("version");
    public static final FocusTarget CheckUpdate = new FocusTarget("check_update");
    public static final FocusTarget ServerTime = new FocusTarget("server_time");
    public static final FocusTarget ProjectLink = new FocusTarget("project_link");
    public static final FocusTarget DecoderSupport = new FocusTarget("decoder_support");

    /**
     * Returns the key itself, so concatenation, logging or String.valueOf on a row yields its
     * stable id. For example, ItemKey.Theme prints theme_preset.
     */
    @Override
    public String toString() {
        return key;
    }
}
