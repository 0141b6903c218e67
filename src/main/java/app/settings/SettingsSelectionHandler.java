/*
 * Applies a label the user picked from a settings option list to the matching preference, with one
 * Function1 class whose variant selects the setting. Each case searches options in order for the
 * first entry whose display label equals the selected text, and takes that entry's stored value.
 * It then substitutes a default when nothing matches. Several string settings are also normalised
 * against a fixed set before the value is written to the SharedPreferences of Preferences or
 * passed to a Preferences setter. Some cases confirm with a short toast, and every case ends by
 * setting host's state to target.id.
 */
package app.settings;

import android.content.SharedPreferences;
import android.os.Handler;

import app.common.ResourceUtils;
import app.focus.ToastUtils;
import app.feed.BiliJsonUtil;
import app.player.DanmakuLevel;
import app.playback.settings.Preferences;
import danmaku.cache.FontWeight;
import danmaku.cache.LaneDensity;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class SettingsSelectionHandler extends Lambda implements Function1 {
    // Chooses which setting the selected label is applied to.
    public final int variant;
    /**
     * The element type depends on variant. Most cases use Pairs of stored value and label; variant
     * 2 uses FontWeight, 4 uses LaneDensity and 9 uses DanmakuLevel. A mismatched list fails with
     * ClassCastException at the cast.
     */
    public final List options;
    public final SettingsRenderer host;
    /**
     * Its id is pushed into host's state after each selection, whatever was written.
     */
    public final SettingEntry target;
    public final Preferences prefs;

    /**
     * The argument order differs from the field order: options, prefs, host, target, then variant.
     */
    public SettingsSelectionHandler(List options, Preferences prefs, SettingsRenderer host, SettingEntry target, int i) {
        super(1);
        this.variant = i;
        this.options = options;
        this.prefs = prefs;
        this.host = host;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        SettingEntry target = this.target;
        SettingsRenderer host = this.host;
        Preferences prefs = this.prefs;
        // Scratch values shared by all cases. obj2 holds the matched option, or in cases 0 and 5 a
        // non-null marker that a usable value was found.
        String trimmedValue = null;
        Integer qn = null;
        Object obj2 = null;
        Iterable options = this.options;
        int i = this.variant;
        String it = (String) obj;
        switch (i) {
            case 0: {
                Intrinsics.checkNotNullParameter(it, "selected");
                // Linear scan: with duplicate labels the first option wins, and when nothing
                // matches item is left null.
                Iterator iterator = options.iterator();
                Object item;
                do {
                    if (!iterator.hasNext()) {
                        item = null;
                        break;
                    }
                    item = iterator.next();
                } while (!Intrinsics.areEqual(((Pair) item).getSecond(), it));

                Pair picker = (Pair) item;
                String fallback = "home";
                String page;
                // No matching option, or a match whose value is null, falls back to "home".
                if (picker == null || (page = (String) picker.getFirst()) == null) {
                    page = "home";
                }
                prefs.getClass();
                String trimmed = StringsKt.trim(page).toString();
                // The value is trimmed, and a blank result also falls back to "home". For example,
                // " feed " is stored as "feed" while "  " is stored as "home".
                if (!StringsKt.isBlank(trimmed)) {
                    trimmedValue = trimmed;
                    obj2 = trimmedValue;
                }
                String startup = obj2 != null ? trimmedValue : fallback;
                BiliJsonUtil.putString(prefs.sharedPreferences, "startup_page", startup);
                Handler handler = ToastUtils.mainHandler;
                // The toast shows the picked label and says the change applies on the next launch.
                ToastUtils.showShortToast(host.activity, "启动默认页：" + it + "（下次启动生效）");
                host.getState().setValue(target.id);
                return unit;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(it, "selected");
                // Same first-match search as case 0, written as a for loop; obj2 stays null when
                // no label matches.
                for (Object item : options) {
                    Object candidate;
                    Object cand = candidate = item;
                    if (Intrinsics.areEqual(((Pair) candidate).getSecond(), it)) {
                        obj2 = cand;
                        break;
                    }
                }
                Pair picker = (Pair) obj2;
                String fallback = "follow_time";
                String page;
                if (picker == null || (page = (String) picker.getFirst()) == null) {
                    page = "follow_time";
                }
                prefs.getClass();
                // Only "recent_visit" after trimming is kept. Any other value, including an
                // unknown one, is stored as "follow_time".
                String order = Intrinsics.areEqual(StringsKt.trim(page).toString(), "recent_visit") ? "recent_visit" : fallback;
                BiliJsonUtil.putString(prefs.sharedPreferences, "following_list_order", order);
                Handler handler = ToastUtils.mainHandler;
                ToastUtils.showShortToast(host.activity, "关注列表排序：".concat(it));
                host.getState().setValue(target.id);
                return unit;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(it, "selected");
                for (Object item : options) {
                    Object candidate;
                    Object cand = candidate = item;
                    String prefValue = ((FontWeight) candidate).prefValue;
                    Intrinsics.checkNotNullParameter(prefValue, "prefValue");
                    // A label is derived from each option's prefValue: one that trims to "normal"
                    // gets the regular label, and any other value gets the bold label. With
                    // several non-normal weights in the list, the first of them wins.
                    if ((Intrinsics.areEqual(StringsKt.trim(prefValue).toString(), "normal") ? "常规" : "加粗").equals(it)) {
                        obj2 = cand;
                        break;
                    }
                }
                FontWeight weight = (FontWeight) obj2;
                String prefValue;
                if (weight == null || (prefValue = weight.prefValue) == null) {
                    // An unmatched label stores "bold" through setFontWeight.
                    prefValue = "bold";
                }
                prefs.setFontWeight(prefValue);
                host.getState().setValue(target.id);
                return unit;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(it, "selected");
                for (Object item : options) {
                    Object candidate;
                    Object cand = candidate = item;
                    if (Intrinsics.areEqual(((Pair) candidate).getSecond(), it)) {
                        obj2 = cand;
                        break;
                    }
                }
                Pair picker = (Pair) obj2;
                // The first element of the matched pair is read as a Number and stored as a float,
                // so 1.5 gives 1.5f; no match gives 1.0f.
                prefs.setSpeed(picker != null ? ((Number) picker.getFirst()).floatValue() : 1.0F);
                host.getState().setValue(target.id);
                return unit;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(it, "selected");
                for (Object item : options) {
                    Object candidate;
                    Object cand = candidate = item;
                    String prefValue = ((LaneDensity) candidate).label;
                    Intrinsics.checkNotNullParameter(prefValue, "prefValue");
                    String trimmed = StringsKt.trim(prefValue).toString();
                    // The label field holds the stored density value, which is mapped to a display
                    // label before comparing. After trimming, "sparse" and "dense" map to their
                    // own labels and anything else maps to the standard label.
                    if ((Intrinsics.areEqual(trimmed, "sparse") ? "稀疏" : Intrinsics.areEqual(trimmed, "dense") ? "密集" : "标准").equals(it)) {
                        obj2 = cand;
                        break;
                    }
                }
                LaneDensity density = (LaneDensity) obj2;
                String prefValue;
                if (density == null || (prefValue = density.label) == null) {
                    // No match stores "standard".
                    prefValue = "standard";
                }
                prefs.setLaneDensity(prefValue);
                host.getState().setValue(target.id);
                return unit;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(it, "selected");
                Iterator iterator = options.iterator();
                Object item;
                do {
                    if (!iterator.hasNext()) {
                        item = null;
                        break;
                    }
                    item = iterator.next();
                } while (!Intrinsics.areEqual(((Pair) item).getSecond(), it));

                Pair picker = (Pair) item;
                // Here no match, or a matched pair with a null value, writes nothing, unlike most
                // other cases; the state is still updated below.
                if (picker != null) {
                    qn = (Integer) picker.getFirst();
                    obj2 = qn;
                }
                if (obj2 != null) {
                    // obj2 is non-null only when qn was read from a match, so qn is never null on
                    // this path.
                    int intValue = qn;
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background.
                    prefs.sharedPreferences.edit().putInt("player_preferred_qn", intValue).apply();
                }
                host.getState().setValue(target.id);
                return unit;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(it, "selected");
                Iterator iterator = options.iterator();
                Object item;
                do {
                    if (!iterator.hasNext()) {
                        item = null;
                        break;
                    }
                    item = iterator.next();
                } while (!Intrinsics.areEqual(((Pair) item).getSecond(), it));

                Pair picker = (Pair) item;
                // Same rule as variant 5: without a usable match the portrait quality key is left
                // unchanged.
                if (picker != null) {
                    qn = (Integer) picker.getFirst();
                    obj2 = qn;
                }
                if (obj2 != null) {
                    int intValue = qn;
                    prefs.sharedPreferences.edit().putInt("player_preferred_qn_portrait", intValue).apply();
                }
                host.getState().setValue(target.id);
                return unit;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(it, "selected");
                for (Object item : options) {
                    Object candidate;
                    Object cand = candidate = item;
                    if (Intrinsics.areEqual(((Pair) candidate).getSecond(), it)) {
                        obj2 = cand;
                        break;
                    }
                }
                Pair picker = (Pair) obj2;
                String page;
                if (picker == null || (page = (String) picker.getFirst()) == null) {
                    // Unmatched labels store "bilivideo". The chosen value is stored as is,
                    // without trimming or checking against a fixed set.
                    page = "bilivideo";
                }
                prefs.getClass();
                BiliJsonUtil.putString(prefs.sharedPreferences, "player_cdn_preference", page);
                host.getState().setValue(target.id);
                return unit;
            }
            case 8: {
                Intrinsics.checkNotNullParameter(it, "selected");
                for (Object item : options) {
                    Object candidate;
                    Object cand = candidate = item;
                    if (Intrinsics.areEqual(((Pair) candidate).getSecond(), it)) {
                        obj2 = cand;
                        break;
                    }
                }
                Pair picker = (Pair) obj2;
                String page;
                if (picker == null || (page = (String) picker.getFirst()) == null) {
                    // Same pattern, with "auto" as the default and no normalisation.
                    page = "auto";
                }
                BiliJsonUtil.putString(prefs.sharedPreferences, "subtitle_lang", page);
                host.getState().setValue(target.id);
                return unit;
            }
            case 9: {
                Intrinsics.checkNotNullParameter(it, "selected");
                for (Object item : options) {
                    Object candidate;
                    Object cand = candidate = item;
                    if (Intrinsics.areEqual(((DanmakuLevel) candidate).label, it)) {
                        obj2 = cand;
                        break;
                    }
                }
                DanmakuLevel level = (DanmakuLevel) obj2;
                // DanmakuLevel options match directly on their label field. No match stores the
                // key of DanmakuLevel.Off.
                prefs.setDanmakuLevel((level == null ? DanmakuLevel.Off : level).key);
                host.getState().setValue(target.id);
                return unit;
            }
            case 10: {
                Intrinsics.checkNotNullParameter(it, "selected");
                for (Object item : options) {
                    Object candidate;
                    Object cand = candidate = item;
                    if (Intrinsics.areEqual(((Pair) candidate).getSecond(), it)) {
                        obj2 = cand;
                        break;
                    }
                }
                Pair picker = (Pair) obj2;
                String fallback = "play_pause";
                String page;
                if (picker == null || (page = (String) picker.getFirst()) == null) {
                    page = "play_pause";
                }
                prefs.getClass();
                // Unknown targets fall back to play_pause.
                switch (page) {
                    // Matching is exact and untrimmed, so "like" is stored as is while " like"
                    // falls to the play_pause default.
                    case "danmaku":
                    case "like":
                    case "coin":
                    case "fav":
                    case "play_pause":
                    case "prev":
                    case "next":
                    case "up":
                        fallback = page;
                        break;
                    case "list_panel":
                    case "detail":
                    case "comments":
                    case "advanced":
                    case "subtitle":
                        fallback = page;
                        break;
                }
                BiliJsonUtil.putString(prefs.sharedPreferences, "player_down_key_osd_focus_target", fallback);
                host.getState().setValue(target.id);
                return unit;
            }
            case 11: {
                Intrinsics.checkNotNullParameter(it, "selected");
                for (Object item : options) {
                    Object candidate;
                    Object cand = candidate = item;
                    if (Intrinsics.areEqual(((Pair) candidate).getSecond(), it)) {
                        obj2 = cand;
                        break;
                    }
                }
                Pair picker = (Pair) obj2;
                String fallback = "medium";
                String page;
                if (picker == null || (page = (String) picker.getFirst()) == null) {
                    page = "medium";
                }
                prefs.getClass();
                String trimmed = StringsKt.trim(page).toString();
                // The trimmed value is checked against large, small, off and medium. The check is
                // case-sensitive, so "Large" is stored as "medium".
                switch (trimmed) {
                    case "large":
                    case "small":
                    case "off":
                    case "medium":
                        fallback = trimmed;
                        break;
                }
                BiliJsonUtil.putString(prefs.sharedPreferences, "player_videoshot_preview_size", fallback);
                host.getState().setValue(target.id);
                return unit;
            }
            case 12: {
                Intrinsics.checkNotNullParameter(it, "selected");
                for (Object item : options) {
                    Object candidate;
                    Object cand = candidate = item;
                    if (Intrinsics.areEqual(((Pair) candidate).getSecond(), it)) {
                        obj2 = cand;
                        break;
                    }
                }
                Pair picker = (Pair) obj2;
                String fallback = "fullscreen";
                String page;
                if (picker == null || (page = (String) picker.getFirst()) == null) {
                    page = "fullscreen";
                }
                prefs.getClass();
                // Only "hd" after trimming is kept; anything else becomes "fullscreen".
                String style = Intrinsics.areEqual(StringsKt.trim(page).toString(), "hd") ? "hd" : fallback;
                BiliJsonUtil.putString(prefs.sharedPreferences, "player_style", style);
                host.getState().setValue(target.id);
                return unit;
            }
            case 13: {
                Intrinsics.checkNotNullParameter(it, "selected");
                for (Object item : options) {
                    Object candidate;
                    Object cand = candidate = item;
                    if (Intrinsics.areEqual(((Pair) candidate).getSecond(), it)) {
                        obj2 = cand;
                        break;
                    }
                }
                Pair picker = (Pair) obj2;
                String fallback = "A";
                String page;
                if (picker == null || (page = (String) picker.getFirst()) == null) {
                    page = "A";
                }
                prefs.getClass();
                String trimmed = StringsKt.trim(page).toString();
                // The trimmed values A, B and C are kept. Any other value, such as lowercase "b",
                // is stored as "A".
                switch (trimmed) {
                    case "C":
                    case "B":
                    case "A":
                        fallback = trimmed;
                        break;
                }
                BiliJsonUtil.putString(prefs.sharedPreferences, "main_back_focus_scheme", fallback);
                Handler handler = ToastUtils.mainHandler;
                ToastUtils.showShortToast(host.activity, "返回键焦点策略：".concat(it));
                host.getState().setValue(target.id);
                return unit;
            }
            default: {
                Intrinsics.checkNotNullParameter(it, "selected");
                for (Object item : options) {
                    Object candidate;
                    Object cand = candidate = item;
                    if (Intrinsics.areEqual(((Pair) candidate).getSecond(), it)) {
                        obj2 = cand;
                        break;
                    }
                }
                Pair picker = (Pair) obj2;
                String page;
                if (picker == null || (page = (String) picker.getFirst()) == null) {
                    // No match falls back to "manual". Like any other value, it is converted by
                    // ResourceUtils.toLongPressAction before being stored.
                    page = "manual";
                }
                prefs.getClass();
                SharedPreferences.Editor editor = prefs.sharedPreferences.edit();
                Set keys = Preferences.keys;
                editor.putString("video_card_long_press_action", ResourceUtils.toLongPressAction(page)).apply();
                Handler handler = ToastUtils.mainHandler;
                ToastUtils.showShortToast(host.activity, "长按视频卡片：".concat(it));
                host.getState().setValue(target.id);
                return unit;
            }
        }
    }
}
