/*
 * Parses the string picked in a settings list, clamps it to one preference's range, stores it and
 * refreshes that setting's row through the host adapter. The four-argument constructor picks among
 * modes 0 to 12, one per preference. The three-argument constructor fixes mode 13, which falls to
 * the default branch and switches the player core. Most branches write SharedPreferences directly
 * with apply; others go through Preferences setters. Input that does not parse falls back to a
 * per-setting default. The exceptions are the two speed-multiplier branches, which store nothing,
 * and the opacity and area branches, which reuse the current value.
 */
package app.settings;

import android.os.Handler;

import app.feed.BiliJsonUtil;
import app.focus.ToastUtils;
import app.playback.settings.Preferences;
import blbl.cat3399.feature.settings.SettingsActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class PlayerSettingSelection extends Lambda implements Function1 {
    public final int mode;
    public final Preferences prefs;
    public final SettingsRenderer host;
    public final SettingEntry action;

    public PlayerSettingSelection(Preferences prefs, SettingsRenderer host, SettingEntry action, int mode) {
        super(1);
        this.mode = mode;
        this.prefs = prefs;
        this.host = host;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String selected = (String) obj;
        // The null check runs before the switch, so every mode rejects a null selection.
        Intrinsics.checkNotNullParameter(selected, "selected");
        switch (this.mode) {
                case 0:
                    Integer parseIntOrNull = StringsKt.toIntOrNull(selected);
                    // The value is clamped to 1..6 with a default of 4: "8" gives 6, "0" gives 1
                    // and "abc" gives 4.
                    int grid = RangesKt.coerceIn(parseIntOrNull != null ? parseIntOrNull.intValue() : 4, 1, 6);
                    this.prefs.getClass();
                    if (grid <= 0) {
                        grid = 4;
                    }
                    this.prefs.sharedPreferences.edit().putInt("grid_span", RangesKt.coerceIn(grid, 1, 6)).apply();
                    Handler handler = ToastUtils.mainHandler;
                    SettingsRenderer fetchException = this.host;
                    SettingsActivity settingsActivity = fetchException.activity;
                    // The toast reads the value back through the getter and shows the fallback
                    // text when the value is not positive.
                    int gridSpan = this.prefs.getGridSpan();
                    ToastUtils.showShortToast(settingsActivity, "每行卡片：" + (gridSpan > 0 ? String.valueOf(gridSpan) : "自动"));
                    fetchException.adapter().refreshItem(this.action.id);
                    return Unit.INSTANCE;
                case 1:
                    Integer parseIntOrNull2 = StringsKt.toIntOrNull(selected);
                    // Uses a default of 3, clamped to 1..6, and is stored without a second clamp.
                    int grid2 = RangesKt.coerceIn(parseIntOrNull2 != null ? parseIntOrNull2.intValue() : 3, 1, 6);
                    this.prefs.sharedPreferences.edit().putInt("dynamic_grid_span", grid2).apply();
                    Handler handler2 = ToastUtils.mainHandler;
                    SettingsRenderer fetchException2 = this.host;
                    SettingsActivity settingsActivity2 = fetchException2.activity;
                    int dynamicGridSpan = this.prefs.getDynamicGridSpan();
                    ToastUtils.showShortToast(settingsActivity2, "动态每行：" + (dynamicGridSpan > 0 ? String.valueOf(dynamicGridSpan) : "自动"));
                    fetchException2.adapter().refreshItem(this.action.id);
                    return Unit.INSTANCE;
                case 2:
                    Integer parseIntOrNull3 = StringsKt.toIntOrNull(selected);
                    // Same pattern as the card grid above, but with a default of 6.
                    int grid3 = RangesKt.coerceIn(parseIntOrNull3 != null ? parseIntOrNull3.intValue() : 6, 1, 6);
                    this.prefs.getClass();
                    if (grid3 <= 0) {
                        grid3 = 6;
                    }
                    this.prefs.sharedPreferences.edit().putInt("pgc_grid_span", RangesKt.coerceIn(grid3, 1, 6)).apply();
                    Handler handler3 = ToastUtils.mainHandler;
                    SettingsRenderer fetchException3 = this.host;
                    SettingsActivity settingsActivity3 = fetchException3.activity;
                    int pgcGridSpan = this.prefs.getPgcGridSpan();
                    ToastUtils.showShortToast(settingsActivity3, "番剧每行：" + (pgcGridSpan > 0 ? String.valueOf(pgcGridSpan) : "自动"));
                    fetchException3.adapter().refreshItem(this.action.id);
                    return Unit.INSTANCE;
                case 3:
                    Integer parseIntOrNull4 = StringsKt.toIntOrNull(selected);
                    // The integer is clamped as a float in [10, 60]: "5" gives 10.0 and "abc"
                    // gives 26.0.
                    this.prefs.setDanmakuSpacing(RangesKt.coerceIn(parseIntOrNull4 != null ? parseIntOrNull4.intValue() : 26, 10.0f, 60.0f));
                    this.host.adapter().refreshItem(this.action.id);
                    return Unit.INSTANCE;
                case 4:
                    Float parseFloatOrNull = StringsKt.toFloatOrNull(selected);
                    // Clamped to [0.05, 1]: "0" gives 0.05. Text that does not parse keeps the
                    // current opacity.
                    float danmakuOpacity = parseFloatOrNull != null ? RangesKt.coerceIn(parseFloatOrNull.floatValue(), 0.05f, 1.0f) : this.prefs.getDanmakuOpacity();
                    this.prefs.sharedPreferences.edit().putFloat("danmaku_opacity", danmakuOpacity).apply();
                    this.host.adapter().refreshItem(this.action.id);
                    return Unit.INSTANCE;
                case 5:
                    Integer parseIntOrNull5 = StringsKt.toIntOrNull(selected);
                    // Stored as a float in [10, 60] with a default of 18: "72" gives 60.0.
                    float clamp = RangesKt.coerceIn(parseIntOrNull5 != null ? parseIntOrNull5.intValue() : 18, 10.0f, 60.0f);
                    this.prefs.sharedPreferences.edit().putFloat("danmaku_text_size_sp", clamp).apply();
                    this.host.adapter().refreshItem(this.action.id);
                    return Unit.INSTANCE;
                case 6:
                    Integer parseIntOrNull6 = StringsKt.toIntOrNull(selected);
                    Preferences preferences = this.prefs;
                    // No clamping happens here. The parsed int, or the current area when parsing
                    // fails, goes straight to setDanmakuArea.
                    preferences.setDanmakuArea(parseIntOrNull6 != null ? parseIntOrNull6.intValue() : preferences.getDanmakuArea());
                    this.host.adapter().refreshItem(this.action.id);
                    return Unit.INSTANCE;
                case 7:
                    Integer parseIntOrNull7 = StringsKt.toIntOrNull(selected);
                    // Clamped to 1..10 with a default of 4.
                    int clamp2 = RangesKt.coerceIn(parseIntOrNull7 != null ? parseIntOrNull7.intValue() : 4, 1, 10);
                    this.prefs.sharedPreferences.edit().putInt("danmaku_speed", clamp2).apply();
                    this.host.adapter().refreshItem(this.action.id);
                    return Unit.INSTANCE;
                case 8:
                    Integer parseIntOrNull8 = StringsKt.toIntOrNull(selected);
                    // The result always lies in 1..10 because the first clamp has a floor of 1, so
                    // "0" stores 1 and "abc" stores 3.
                    int clamp3 = RangesKt.coerceIn(parseIntOrNull8 != null ? parseIntOrNull8.intValue() : 3, 1, 10);
                    this.prefs.sharedPreferences.edit().putInt("danmaku_ai_level", RangesKt.coerceIn(clamp3, 0, 10)).apply();
                    this.host.adapter().refreshItem(this.action.id);
                    return Unit.INSTANCE;
                case 9:
                    // A trailing "x" is stripped, so "1.5x" becomes 1.5. Values are clamped to
                    // [0.25, 3], so "5x" stores 3.0. Text that does not parse stores nothing,
                    // though the row is still refreshed.
                    Float parseFloatOrNull2 = StringsKt.toFloatOrNull(StringsKt.removeSuffix(selected, "x"));
                    if (parseFloatOrNull2 != null) {
                        float clamp4 = RangesKt.coerceIn(parseFloatOrNull2.floatValue(), 0.25f, 3.0f);
                        this.prefs.sharedPreferences.edit().putFloat("player_speed", clamp4).apply();
                    }
                    this.host.adapter().refreshItem(this.action.id);
                    return Unit.INSTANCE;
                case 10:
                    Float parseFloatOrNull3 = StringsKt.toFloatOrNull(StringsKt.removeSuffix(selected, "x"));
                    if (parseFloatOrNull3 != null) {
                        // Clamped to [1.5, 4], so "1x" stores 1.5.
                        float clamp5 = RangesKt.coerceIn(parseFloatOrNull3.floatValue(), 1.5f, 4.0f);
                        this.prefs.sharedPreferences.edit().putFloat("player_hold_seek_speed", RangesKt.coerceIn(clamp5, 1.5f, 4.0f)).apply();
                    }
                    this.host.adapter().refreshItem(this.action.id);
                    return Unit.INSTANCE;
                case 11:
                    // Passes the raw selection to setSeekMode without any parsing.
                    this.prefs.setSeekMode(selected);
                    this.host.adapter().refreshItem(this.action.id);
                    return Unit.INSTANCE;
                case 12:
                    // Maps the display label to a stored key. Any label other than exactly
                    // "TextureView" becomes surface_view.
                    String newMode = selected.equals("TextureView") ? "texture_view" : "surface_view";
                    this.prefs.getClass();
                    String trimmed = StringsKt.trim((CharSequence) newMode).toString();
                    // Only the two known render views are stored; anything else falls back to surface_view.
                    String normalized = (Intrinsics.areEqual(trimmed, "surface_view") || Intrinsics.areEqual(trimmed, "texture_view")) ? trimmed : "surface_view";
                    BiliJsonUtil.putString(this.prefs.sharedPreferences, "player_render_view", normalized);
                    this.host.adapter().refreshItem(this.action.id);
                    return Unit.INSTANCE;
                default:
                    // Any label other than "IjkPlayer" maps to exoplayer.
                    boolean equals = selected.equals("IjkPlayer");
                    String mode = equals ? "ijkplayer" : "exoplayer";
                    // The ijkplayer choice is not stored here. The PlayerCoreAction passed to
                    // NativeLibPrompt.run does the write, the toast and the refresh.
                    if (mode.equals("ijkplayer")) {
                        app.player2.NativeLibPrompt.run(this.host.activity, new PlayerCoreAction(this.prefs, mode, this.host, selected, this.action));
                    } else if (Intrinsics.areEqual(this.prefs.getPlayerCore(), mode)) {
                        Handler handler4 = ToastUtils.mainHandler;
                        ToastUtils.showShortToast(this.host.activity, "播放器内核：" + selected);
                    } else {
                        this.prefs.setPlayerCore(mode);
                        Handler handler5 = ToastUtils.mainHandler;
                        ToastUtils.showShortToast(this.host.activity, "播放器内核：" + selected + "（下次播放生效）");
                        this.host.adapter().refreshItem(this.action.id);
                    }
                    return Unit.INSTANCE;
        }
    }

    public PlayerSettingSelection(SettingsRenderer host, Preferences prefs, SettingEntry action) {
        super(1);
        this.mode = 13;
        this.host = host;
        this.prefs = prefs;
        this.action = action;
    }
}
