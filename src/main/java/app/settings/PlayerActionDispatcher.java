/*
 * Handles a pick from the list of custom-shortcut action options for the key at `position`, called
 * with the chosen index and its label. An option that needs no value is mapped from its type
 * string to a PlayerShortcutAction, saved through SettingsRenderer.saveShortcut, and then the
 * shortcut dialog for that key is reopened. An option that needs a value instead opens a second
 * choice dialog built from a ShortcutValuePickerConfig, whose preselected entry is derived from
 * the key's current `value`. Both paths set the shared handledFlag first, and the value picker
 * gets its own fresh flag, which is handed to both of its callbacks.
 */
package app.settings;

import android.os.Handler;

import app.player.PlayerConstants;
import app.player.PlayerCustomShortcutActionOption;
import app.player.PlayerShortcuts;
import app.player.PlayerUtils;
import app.player.ShortcutValueChoice;
import app.player.ShortcutValuePickerConfig;
import app.playback.settings.OpenVideoListAction;
import app.playback.settings.PlayEndActions;
import app.playback.settings.PlayerCustomShortcut;
import app.playback.settings.PlayerShortcutAction;
import app.playback.settings.SetAudioIdAction;
import app.playback.settings.SetCodecAction;
import app.playback.settings.SetDanmakuAreaAction;
import app.playback.settings.SetDanmakuOpacityAction;
import app.playback.settings.SetDanmakuSpeedAction;
import app.playback.settings.SetDanmakuTextSizeAction;
import app.playback.settings.SetPlaybackModeAction;
import app.playback.settings.SetPlaybackSpeedAction;
import app.playback.settings.SetResolutionQnAction;
import app.playback.settings.SetSubtitleLangAction;
import app.playback.settings.SetSubtitleTextSizeAction;
import app.playback.settings.LibrarySource;
import app.feed.BiliJsonUtil;
import app.focus.ToastUtils;
import app.shortcut.ShortcutAction;
import app.ui.popup.DialogUtils;

import blbl.cat3399.feature.settings.SettingsActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Two-argument lambda: the first argument is the picked list index as a Number, and the second is
 * the item label, which is only checked for null and otherwise unused.
 */
public final class PlayerActionDispatcher extends Lambda implements Function2 {
    /**
     * Options shown in the action list; `invoke` indexes into it with the picked position, so it
     * has to be in the same order as the labels the dialog displayed.
     */
    public final List items;
    /**
     * Shared with the caller; set to true whenever this pick leads to a save or to the value
     * picker, and left untouched for an out-of-range index or an unrecognised value-less type.
     */
    public final Ref.BooleanRef handledFlag;
    public final SettingsDialogs host;
    /**
     * Key whose shortcut is being edited; it goes into the saved PlayerCustomShortcut, into the
     * picker title and into every dialog reopened from here.
     */
    public final int position;
    /**
     * Action currently bound to the key, possibly null or of a different action class; each value
     * case reads it only when it is that case's own action class and otherwise falls back to a
     * default.
     */
    public final ShortcutAction value;
    /**
     * Used only to save a value-less action; the value-picker path reads `host.controller`
     * instead.
     */
    public final SettingsRenderer controller;

    public PlayerActionDispatcher(List items, Ref.BooleanRef handledFlag, SettingsDialogs host, int position, ShortcutAction value, SettingsRenderer controller) {
        super(2);
        this.items = items;
        this.handledFlag = handledFlag;
        this.host = host;
        this.position = position;
        this.value = value;
        this.controller = controller;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        PlayerShortcutAction playerShortcutAction;
        // The index arrives boxed; getOrNull below turns a negative or too-large index into null,
        // in which case nothing at all happens and Unit is returned.
        int iIntValue = ((Number) obj).intValue();
        // The label must be a non-null String: a null throws here and another type fails the cast.
        Intrinsics.checkNotNullParameter((String) obj2, "<anonymous parameter 1>");
        PlayerCustomShortcutActionOption playerCustomShortcutActionOption = (PlayerCustomShortcutActionOption) CollectionsKt.getOrNull(this.items, iIntValue);
        if (playerCustomShortcutActionOption != null) {
            boolean z = playerCustomShortcutActionOption.requiresValue;
            Ref.BooleanRef booleanRef = this.handledFlag;
            SettingsDialogs settingsDialogs = this.host;
            String str = playerCustomShortcutActionOption.type;
            int i = this.position;
            // Value-less actions are saved straight away, while value-taking ones build a picker
            // in the else branch.
            if (!z) {
                List list7 = PlayerShortcuts.options;
                Intrinsics.checkNotNullParameter(str, "type");
                // Type strings map one-to-one onto PlayerShortcutAction constants; any other
                // string yields null and is silently ignored, leaving the flag false and reopening
                // nothing.
                switch (str) {
                    case "open_settings":
                        playerShortcutAction = PlayerShortcutAction.OPEN_SETTINGS;
                        break;
                    case "open_comments":
                        playerShortcutAction = PlayerShortcutAction.OPEN_COMMENTS;
                        break;
                    case "open_video_detail":
                        playerShortcutAction = PlayerShortcutAction.OPEN_VIDEO_DETAIL;
                        break;
                    case "open_up_detail":
                        playerShortcutAction = PlayerShortcutAction.OPEN_UP_DETAIL;
                        break;
                    case "toggle_play_pause":
                        playerShortcutAction = PlayerShortcutAction.TOGGLE_PLAY_PAUSE;
                        break;
                    case "fav":
                        playerShortcutAction = PlayerShortcutAction.FAV;
                        break;
                    case "coin":
                        playerShortcutAction = PlayerShortcutAction.COIN;
                        break;
                    case "like":
                        playerShortcutAction = PlayerShortcutAction.LIKE;
                        break;
                    case "show_osd":
                        playerShortcutAction = PlayerShortcutAction.SHOW_OSD;
                        break;
                    case "toggle_danmaku":
                        playerShortcutAction = PlayerShortcutAction.TOGGLE_DANMAKU;
                        break;
                    case "toggle_subtitles":
                        playerShortcutAction = PlayerShortcutAction.TOGGLE_SUBTITLES;
                        break;
                    case "play_next":
                        playerShortcutAction = PlayerShortcutAction.PLAY_NEXT;
                        break;
                    case "play_previous":
                        playerShortcutAction = PlayerShortcutAction.PLAY_PREVIOUS;
                        break;
                    case "toggle_persistent_bottom_progress":
                        playerShortcutAction = PlayerShortcutAction.TOGGLE_PERSISTENT_BOTTOM_PROGRESS;
                        break;
                    case "toggle_debug_overlay":
                        playerShortcutAction = PlayerShortcutAction.TOGGLE_DEBUG_OVERLAY;
                        break;
                    default:
                        playerShortcutAction = null;
                        break;
                }
                // The flag is set before saving and reopening, so anything sharing this BooleanRef
                // already sees the pick as handled when the shortcut dialog comes back.
                if (playerShortcutAction != null) {
                    booleanRef.element = true;
                    // Binds the chosen action to this key before it is persisted.
                    PlayerCustomShortcut playerCustomShortcut = new PlayerCustomShortcut(i, playerShortcutAction);
                    SettingsRenderer controller = this.controller;
                    SettingsRenderer.saveShortcut(controller, playerCustomShortcut);
                    settingsDialogs.showShortcutDialog(i);
                }
            } else {
                // Marks the outer pick handled right away, even if the type later turns out to
                // have no picker and only a toast follows.
                booleanRef.element = true;
                // Separate flag for the value picker opened below
                Ref.BooleanRef pickerHandled = new Ref.BooleanRef();
                // The activity used for the toast and the picker dialog comes from the host's
                // controller.
                SettingsRenderer fetchException = settingsDialogs.controller;
                SettingsActivity settingsActivity = fetchException.activity;
                String strTitleOf = SettingsRenderer.keyName(i);
                List list8 = PlayerShortcuts.options;
                Intrinsics.checkNotNullParameter(str, "type");
                // The option's display label is looked up by type; a type missing from optionsById
                // falls back to the raw type string.
                PlayerCustomShortcutActionOption playerCustomShortcutActionOption2 = (PlayerCustomShortcutActionOption) PlayerShortcuts.optionsById.get(str);
                String str2 = playerCustomShortcutActionOption2 != null ? playerCustomShortcutActionOption2.label : null;
                if (str2 == null) {
                    str2 = str;
                }
                // The title is the key name, then " → ", then the option label; for a type missing
                // from optionsById, the raw type such as "set_codec" appears after the arrow.
                String strJoinLabel = BiliJsonUtil.concat(strTitleOf, " → ", str2);
                ShortcutAction shortcutValue2 = this.value;
                ShortcutValuePickerConfig shortcutValuePickerDef = null;
                // Index of the option closest to the current value, for the numeric pickers
                Object closestIndex = null;
                // Each case builds the full list of choices plus the index to preselect; a type
                // not listed here leaves the config null, which is handled after the switch.
                switch (str) {
                    case "set_resolution_qn":
                        List listVideoQnIds = PlayerConstants.videoQnIds;
                        // The current value counts only when it is the same action class;
                        // otherwise num is null and the lookup below misses.
                        SetResolutionQnAction setResolutionQnAction = shortcutValue2 instanceof SetResolutionQnAction ? (SetResolutionQnAction) shortcutValue2 : null;
                        Integer num = setResolutionQnAction != null ? Integer.valueOf(setResolutionQnAction.qn) : null;
                        Intrinsics.checkNotNullParameter(listVideoQnIds, "<this>");
                        // indexOf gives -1 on a miss, which becomes null and then 0, so an absent
                        // or foreign current value preselects the first entry.
                        Integer numValueOf = Integer.valueOf(listVideoQnIds.indexOf(num));
                        if (numValueOf.intValue() < 0) {
                            numValueOf = null;
                        }
                        int iIntValue2 = numValueOf != null ? numValueOf.intValue() : 0;
                        // Capacity hint only: the list's size when it is a Collection, 10
                        // otherwise.
                        int sizeOrDefault = CollectionsKt.collectionSizeOrDefault(listVideoQnIds, 10);
                        ArrayList arrayList = new ArrayList(sizeOrDefault);
                        Iterator it = listVideoQnIds.iterator();
                        while (it.hasNext()) {
                            int iIntValue3 = ((Number) it.next()).intValue();
                            String strQnLabel = PlayerUtils.qnLabel(iIntValue3);
                            ShortcutAction shortcutValue3 = new SetResolutionQnAction(iIntValue3);
                            // Each choice pairs a display label with a ready-made action that
                            // already carries its value.
                            arrayList.add(new ShortcutValueChoice(strQnLabel, shortcutValue3));
                        }
                        // The preselected index refers to positions in the choice list just built,
                        // in the order of listVideoQnIds.
                        shortcutValuePickerDef = new ShortcutValuePickerConfig(iIntValue2, arrayList);
                        break;
                    case "set_subtitle_lang":
                        // Fixed list of codes; its order is the order shown in the dialog and the
                        // index space for the preselection.
                        List listOf = CollectionsKt.listOf("default", "auto", "zh-Hans", "zh-Hant", "en", "ja", "ko");
                        SetSubtitleLangAction setSubtitleLangAction = shortcutValue2 instanceof SetSubtitleLangAction ? (SetSubtitleLangAction) shortcutValue2 : null;
                        String str3 = setSubtitleLangAction != null ? setSubtitleLangAction.lang : null;
                        int size = listOf.size();
                        int langIndex = -1;
                        int i2 = 0;
                        // Linear search by equals; no match, including a null current language,
                        // preselects index 0, the "default" entry.
                        while (i2 < size) {
                            if (Intrinsics.areEqual(listOf.get(i2), str3)) {
                                langIndex = i2;
                                break;
                            }
                            i2++;
                        }
                        int iIntValue4 = langIndex >= 0 ? langIndex : 0;
                        int sizeOrDefault2 = CollectionsKt.collectionSizeOrDefault(listOf, 10);
                        ArrayList arrayList2 = new ArrayList(sizeOrDefault2);
                        Iterator it2 = listOf.iterator();
                        while (it2.hasNext()) {
                            String str4 = (String) it2.next();
                            // Only "default" has its label written here; every other code's label
                            // comes from the helper call.
                            String strLangLabel = Intrinsics.areEqual(str4, "default") ? "跟随全局" : C3.s_2.f0(str4);
                            ShortcutAction shortcutValue4 = new SetSubtitleLangAction(str4);
                            arrayList2.add(new ShortcutValueChoice(strLangLabel, shortcutValue4));
                        }
                        shortcutValuePickerDef = new ShortcutValuePickerConfig(iIntValue4, arrayList2);
                        break;
                    case "set_codec":
                        // Codec names double as their labels; for example, a current "HEVC"
                        // preselects index 1, and anything else preselects index 0, "AVC".
                        List list = CollectionsKt.listOf("AVC", "HEVC", "AV1");
                        SetCodecAction setCodecAction = shortcutValue2 instanceof SetCodecAction ? (SetCodecAction) shortcutValue2 : null;
                        String codec = setCodecAction != null ? setCodecAction.codec : null;
                        int size2 = list.size();
                        int codecIndex = -1;
                        int i3 = 0;
                        while (i3 < size2) {
                            if (Intrinsics.areEqual(list.get(i3), codec)) {
                                codecIndex = i3;
                                break;
                            }
                            i3++;
                        }
                        int iIntValue5 = codecIndex >= 0 ? codecIndex : 0;
                        int sizeOrDefault3 = CollectionsKt.collectionSizeOrDefault(list, 10);
                        ArrayList arrayList3 = new ArrayList(sizeOrDefault3);
                        Iterator it3 = list.iterator();
                        while (it3.hasNext()) {
                            String str5 = (String) it3.next();
                            ShortcutAction shortcutValue5 = new SetCodecAction(str5);
                            arrayList3.add(new ShortcutValueChoice(str5, shortcutValue5));
                        }
                        shortcutValuePickerDef = new ShortcutValuePickerConfig(iIntValue5, arrayList3);
                        break;
                    case "set_audio_id":
                        // Same exact-match scheme as resolution, over PlayerConstants.audioQnIds,
                        // with labels from PlayerUtils.audioLabel.
                        List list9 = PlayerConstants.audioQnIds;
                        SetAudioIdAction setAudioIdAction = shortcutValue2 instanceof SetAudioIdAction ? (SetAudioIdAction) shortcutValue2 : null;
                        Integer num2 = setAudioIdAction != null ? Integer.valueOf(setAudioIdAction.audioId) : null;
                        Intrinsics.checkNotNullParameter(list9, "<this>");
                        Integer numValueOf4 = Integer.valueOf(list9.indexOf(num2));
                        if (numValueOf4.intValue() < 0) {
                            numValueOf4 = null;
                        }
                        int iIntValue6 = numValueOf4 != null ? numValueOf4.intValue() : 0;
                        int sizeOrDefault4 = CollectionsKt.collectionSizeOrDefault(list9, 10);
                        ArrayList arrayList4 = new ArrayList(sizeOrDefault4);
                        Iterator it4 = list9.iterator();
                        while (it4.hasNext()) {
                            int iIntValue7 = ((Number) it4.next()).intValue();
                            String strAudioLabel = PlayerUtils.audioLabel(iIntValue7);
                            ShortcutAction shortcutValue6 = new SetAudioIdAction(iIntValue7);
                            arrayList4.add(new ShortcutValueChoice(strAudioLabel, shortcutValue6));
                        }
                        shortcutValuePickerDef = new ShortcutValuePickerConfig(iIntValue6, arrayList4);
                        break;
                    case "set_playback_speed":
                        List list10 = PlayerConstants.speedOptions;
                        SetPlaybackSpeedAction setPlaybackSpeedAction = shortcutValue2 instanceof SetPlaybackSpeedAction ? (SetPlaybackSpeedAction) shortcutValue2 : null;
                        Float fValueOf = setPlaybackSpeedAction != null ? Float.valueOf(setPlaybackSpeedAction.speed) : null;
                        // Hand-written minimum search over indices 0..size-1, picking the speed
                        // nearest the current one, or nearest 1.0 when no speed action is bound.
                        IntRange indices = CollectionsKt.getIndices(list10);
                        Iterator it5 = indices.iterator();
                        if (it5.hasNext()) {
                            Object next = it5.next();
                            // A single element is taken without comparing; an empty list leaves
                            // closestIndex null for the fallback below.
                            if (!it5.hasNext()) {
                                closestIndex = next;
                            } else {
                                float fAbs = Math.abs(((Number) list10.get(((Number) next).intValue())).floatValue() - (fValueOf != null ? fValueOf.floatValue() : 1.0f));
                                do {
                                    Object next2 = it5.next();
                                    float fAbs2 = Math.abs(((Number) list10.get(((Number) next2).intValue())).floatValue() - (fValueOf != null ? fValueOf.floatValue() : 1.0f));
                                    // Strictly greater, so on a tie the earlier index wins.
                                    if (Float.compare(fAbs, fAbs2) > 0) {
                                        next = next2;
                                        fAbs = fAbs2;
                                    }
                                } while (it5.hasNext());
                                closestIndex = next;
                            }
                        }
                        Integer num3 = (Integer) closestIndex;
                        // Only an empty speed list reaches this fallback, which uses index 2.
                        int iIntValue8 = num3 != null ? num3.intValue() : 2;
                        int sizeOrDefault5 = CollectionsKt.collectionSizeOrDefault(list10, 10);
                        ArrayList arrayList5 = new ArrayList(sizeOrDefault5);
                        Iterator it6 = list10.iterator();
                        while (it6.hasNext()) {
                            float fFloatValue = ((Number) it6.next()).floatValue();
                            // Locale.US keeps a dot as the decimal separator; for example, 1.5 is
                            // shown as "1.50x".
                            String strFormat = String.format(Locale.US, "%.2fx", Arrays.copyOf(new Object[]{Float.valueOf(fFloatValue)}, 1));
                            ShortcutAction shortcutValue7 = new SetPlaybackSpeedAction(fFloatValue);
                            arrayList5.add(new ShortcutValueChoice(strFormat, shortcutValue7));
                        }
                        shortcutValuePickerDef = new ShortcutValuePickerConfig(iIntValue8, arrayList5);
                        break;
                    case "set_playback_mode":
                        List list11 = PlayEndActions.options;
                        SetPlaybackModeAction setPlaybackModeAction = shortcutValue2 instanceof SetPlaybackModeAction ? (SetPlaybackModeAction) shortcutValue2 : null;
                        String str6 = setPlaybackModeAction != null ? setPlaybackModeAction.mode : null;
                        int size3 = list11.size();
                        int modeIndex = -1;
                        int i4 = 0;
                        while (i4 < size3) {
                            // Exact match of the current mode code against PlayEndActions.options;
                            // a miss or null preselects index 0.
                            if (Intrinsics.areEqual(list11.get(i4), str6)) {
                                modeIndex = i4;
                                break;
                            }
                            i4++;
                        }
                        int iIntValue9 = modeIndex >= 0 ? modeIndex : 0;
                        int sizeOrDefault6 = CollectionsKt.collectionSizeOrDefault(list11, 10);
                        ArrayList arrayList6 = new ArrayList(sizeOrDefault6);
                        Iterator it7 = list11.iterator();
                        while (it7.hasNext()) {
                            String str7 = (String) it7.next();
                            // Each code is null-checked before its label is looked up, and the
                            // same code is stored in the action.
                            Intrinsics.checkNotNullParameter(str7, "code");
                            String strLabel = PlayEndActions.label(str7);
                            ShortcutAction shortcutValue8 = new SetPlaybackModeAction(str7);
                            arrayList6.add(new ShortcutValueChoice(strLabel, shortcutValue8));
                        }
                        shortcutValuePickerDef = new ShortcutValuePickerConfig(iIntValue9, arrayList6);
                        break;
                    case "open_video_list":
                        // Four sources in a fixed order; for example, a current PARTS target
                        // preselects index 2, and no OpenVideoListAction preselects AUTO at 0.
                        List<LibrarySource> listOf2 = CollectionsKt.listOf(LibrarySource.AUTO, LibrarySource.PAGE, LibrarySource.PARTS, LibrarySource.RECOMMEND);
                        OpenVideoListAction openVideoListAction = shortcutValue2 instanceof OpenVideoListAction ? (OpenVideoListAction) shortcutValue2 : null;
                        LibrarySource videoListTarget = openVideoListAction != null ? openVideoListAction.target : null;
                        Integer numValueOf6 = Integer.valueOf(listOf2.indexOf(videoListTarget));
                        if (numValueOf6.intValue() < 0) {
                            numValueOf6 = null;
                        }
                        int iIntValue10 = numValueOf6 != null ? numValueOf6.intValue() : 0;
                        int sizeOrDefault7 = CollectionsKt.collectionSizeOrDefault(listOf2, 10);
                        ArrayList arrayList7 = new ArrayList(sizeOrDefault7);
                        for (LibrarySource videoListTarget2 : listOf2) {
                            String str8 = PlayerShortcuts.playbackSourceLabel(videoListTarget2);
                            ShortcutAction shortcutValue9 = new OpenVideoListAction(videoListTarget2);
                            arrayList7.add(new ShortcutValueChoice(str8, shortcutValue9));
                        }
                        shortcutValuePickerDef = new ShortcutValuePickerConfig(iIntValue10, arrayList7);
                        break;
                    case "set_subtitle_text_size":
                        // Range 10 to 60 in steps of 2 gives 10, 12, …, 60, that is 26 sizes.
                        List listStep3 = CollectionsKt.toList(RangesKt.step(new IntRange(10, 60), 2));
                        SetSubtitleTextSizeAction setSubtitleTextSizeAction = shortcutValue2 instanceof SetSubtitleTextSizeAction ? (SetSubtitleTextSizeAction) shortcutValue2 : null;
                        Float fValueOf2 = setSubtitleTextSizeAction != null ? Float.valueOf(setSubtitleTextSizeAction.textSizeSp) : null;
                        IntRange indices2 = CollectionsKt.getIndices(listStep3);
                        Iterator it8 = indices2.iterator();
                        if (it8.hasNext()) {
                            Object next3 = it8.next();
                            if (!it8.hasNext()) {
                                closestIndex = next3;
                            } else {
                                // Compares as floats; with no current size the target is 26, which
                                // is index 8 (10 + 2·8). A current 27 ties between 26 and 28, and
                                // the earlier, 26, is kept.
                                float fAbs3 = Math.abs(((Number) listStep3.get(((Number) next3).intValue())).intValue() - (fValueOf2 != null ? fValueOf2.floatValue() : 26.0f));
                                do {
                                    Object next4 = it8.next();
                                    float fAbs4 = Math.abs(((Number) listStep3.get(((Number) next4).intValue())).intValue() - (fValueOf2 != null ? fValueOf2.floatValue() : 26.0f));
                                    if (Float.compare(fAbs3, fAbs4) > 0) {
                                        next3 = next4;
                                        fAbs3 = fAbs4;
                                    }
                                } while (it8.hasNext());
                                closestIndex = next3;
                            }
                        }
                        Integer num4 = (Integer) closestIndex;
                        // Only an empty size list leaves closestIndex null and lands on index 0.
                        int iIntValue11 = num4 != null ? num4.intValue() : 0;
                        int sizeOrDefault8 = CollectionsKt.collectionSizeOrDefault(listStep3, 10);
                        ArrayList arrayList8 = new ArrayList(sizeOrDefault8);
                        Iterator it9 = listStep3.iterator();
                        while (it9.hasNext()) {
                            int iIntValue12 = ((Number) it9.next()).intValue();
                            String strValueOf = String.valueOf(iIntValue12);
                            // The action is built from the int size, and the label is the bare
                            // number.
                            ShortcutAction shortcutValue10 = new SetSubtitleTextSizeAction(iIntValue12);
                            arrayList8.add(new ShortcutValueChoice(strValueOf, shortcutValue10));
                        }
                        shortcutValuePickerDef = new ShortcutValuePickerConfig(iIntValue11, arrayList8);
                        break;
                    case "set_danmaku_speed":
                        // Levels 1 to 10 with exact matching, so level 5 preselects index 4, and a
                        // level outside the range or no speed action preselects level 1.
                        List listStep = CollectionsKt.toList(new IntRange(1, 10));
                        SetDanmakuSpeedAction setDanmakuSpeedAction = shortcutValue2 instanceof SetDanmakuSpeedAction ? (SetDanmakuSpeedAction) shortcutValue2 : null;
                        Integer numValueOf7 = setDanmakuSpeedAction != null ? Integer.valueOf(setDanmakuSpeedAction.speedLevel) : null;
                        Integer numValueOf8 = Integer.valueOf(listStep.indexOf(numValueOf7));
                        if (numValueOf8.intValue() < 0) {
                            numValueOf8 = null;
                        }
                        int iIntValue13 = numValueOf8 != null ? numValueOf8.intValue() : 0;
                        int sizeOrDefault9 = CollectionsKt.collectionSizeOrDefault(listStep, 10);
                        ArrayList arrayList9 = new ArrayList(sizeOrDefault9);
                        Iterator it10 = listStep.iterator();
                        while (it10.hasNext()) {
                            int iIntValue14 = ((Number) it10.next()).intValue();
                            String strValueOf2 = String.valueOf(iIntValue14);
                            ShortcutAction shortcutValue11 = new SetDanmakuSpeedAction(iIntValue14);
                            arrayList9.add(new ShortcutValueChoice(strValueOf2, shortcutValue11));
                        }
                        shortcutValuePickerDef = new ShortcutValuePickerConfig(iIntValue13, arrayList9);
                        break;
                    case "set_danmaku_text_size":
                        // Same 10..60 step-2 list as the subtitle size, but the default target is
                        // 18, which gives index 4.
                        List listStep2 = CollectionsKt.toList(RangesKt.step(new IntRange(10, 60), 2));
                        SetDanmakuTextSizeAction setDanmakuTextSizeAction = shortcutValue2 instanceof SetDanmakuTextSizeAction ? (SetDanmakuTextSizeAction) shortcutValue2 : null;
                        Float fValueOf3 = setDanmakuTextSizeAction != null ? Float.valueOf(setDanmakuTextSizeAction.textSizeSp) : null;
                        IntRange indices3 = CollectionsKt.getIndices(listStep2);
                        Iterator it11 = indices3.iterator();
                        if (it11.hasNext()) {
                            Object next5 = it11.next();
                            if (!it11.hasNext()) {
                                closestIndex = next5;
                            } else {
                                float fAbs5 = Math.abs(((Number) listStep2.get(((Number) next5).intValue())).intValue() - (fValueOf3 != null ? fValueOf3.floatValue() : 18.0f));
                                do {
                                    Object next6 = it11.next();
                                    float fAbs6 = Math.abs(((Number) listStep2.get(((Number) next6).intValue())).intValue() - (fValueOf3 != null ? fValueOf3.floatValue() : 18.0f));
                                    if (Float.compare(fAbs5, fAbs6) > 0) {
                                        next5 = next6;
                                        fAbs5 = fAbs6;
                                    }
                                } while (it11.hasNext());
                                closestIndex = next5;
                            }
                        }
                        Integer num5 = (Integer) closestIndex;
                        int iIntValue15 = num5 != null ? num5.intValue() : 0;
                        int sizeOrDefault10 = CollectionsKt.collectionSizeOrDefault(listStep2, 10);
                        ArrayList arrayList10 = new ArrayList(sizeOrDefault10);
                        Iterator it12 = listStep2.iterator();
                        while (it12.hasNext()) {
                            int iIntValue16 = ((Number) it12.next()).intValue();
                            String strValueOf3 = String.valueOf(iIntValue16);
                            ShortcutAction shortcutValue12 = new SetDanmakuTextSizeAction(iIntValue16);
                            arrayList10.add(new ShortcutValueChoice(strValueOf3, shortcutValue12));
                        }
                        shortcutValuePickerDef = new ShortcutValuePickerConfig(iIntValue15, arrayList10);
                        break;
                    case "set_danmaku_area":
                        // Each entry is a Pair of a numeric area and a display label: the number
                        // is compared and stored in the action, and the string is shown.
                        List list13 = PlayerConstants.scaleLabels;
                        SetDanmakuAreaAction setDanmakuAreaAction = shortcutValue2 instanceof SetDanmakuAreaAction ? (SetDanmakuAreaAction) shortcutValue2 : null;
                        Float fValueOf4 = setDanmakuAreaAction != null ? Float.valueOf(setDanmakuAreaAction.area) : null;
                        IntRange indices4 = CollectionsKt.getIndices(list13);
                        Iterator it13 = indices4.iterator();
                        if (it13.hasNext()) {
                            Object next7 = it13.next();
                            if (!it13.hasNext()) {
                                closestIndex = next7;
                            } else {
                                // Distance is measured on the Pair's first element, against 1.0
                                // when no area action is bound.
                                float fAbs7 = Math.abs(((Number) ((Pair) list13.get(((Number) next7).intValue())).getFirst()).floatValue() - (fValueOf4 != null ? fValueOf4.floatValue() : 1.0f));
                                do {
                                    Object next8 = it13.next();
                                    float fAbs8 = Math.abs(((Number) ((Pair) list13.get(((Number) next8).intValue())).getFirst()).floatValue() - (fValueOf4 != null ? fValueOf4.floatValue() : 1.0f));
                                    if (Float.compare(fAbs7, fAbs8) > 0) {
                                        fAbs7 = fAbs8;
                                        next7 = next8;
                                    }
                                } while (it13.hasNext());
                                closestIndex = next7;
                            }
                        }
                        Integer num6 = (Integer) closestIndex;
                        // Only an empty list leaves closestIndex null; unlike the other numeric
                        // cases, the fallback here is the last index rather than 0.
                        int iIntValue17 = num6 != null ? num6.intValue() : CollectionsKt.getLastIndex(list13);
                        int sizeOrDefault11 = CollectionsKt.collectionSizeOrDefault(list13, 10);
                        ArrayList arrayList11 = new ArrayList(sizeOrDefault11);
                        Iterator it19 = list13.iterator();
                        while (it19.hasNext()) {
                            Pair pair = (Pair) it19.next();
                            String str9 = (String) pair.getSecond();
                            float fFloatValue2 = ((Number) pair.getFirst()).floatValue();
                            ShortcutAction shortcutValue13 = new SetDanmakuAreaAction(fFloatValue2);
                            arrayList11.add(new ShortcutValueChoice(str9, shortcutValue13));
                        }
                        shortcutValuePickerDef = new ShortcutValuePickerConfig(iIntValue17, arrayList11);
                        break;
                    case "set_danmaku_opacity":
                        // Counts 20 down to 1; dividing by 20 gives 1.00, 0.95, …, 0.05, highest
                        // first, 20 values.
                        IntProgression intProgression = new IntProgression(20, 1, -1);
                        int sizeOrDefault12 = CollectionsKt.collectionSizeOrDefault(intProgression, 10);
                        ArrayList arrayList12 = new ArrayList(sizeOrDefault12);
                        IntIterator it14 = intProgression.iterator();
                        while (it14.hasNext()) {
                            arrayList12.add(Float.valueOf(it14.nextInt() / 20.0f));
                        }
                        SetDanmakuOpacityAction setDanmakuOpacityAction = shortcutValue2 instanceof SetDanmakuOpacityAction ? (SetDanmakuOpacityAction) shortcutValue2 : null;
                        Float fValueOf5 = setDanmakuOpacityAction != null ? Float.valueOf(setDanmakuOpacityAction.opacity) : null;
                        IntRange indices5 = CollectionsKt.getIndices(arrayList12);
                        Iterator it15 = indices5.iterator();
                        if (it15.hasNext()) {
                            Object next9 = it15.next();
                            if (!it15.hasNext()) {
                                closestIndex = next9;
                            } else {
                                // The default target 1.0 maps to index 0; a current 0.52 picks
                                // 0.50 at index 10, since |0.50−0.52| is smaller than |0.55−0.52|.
                                float fAbs9 = Math.abs(((Number) arrayList12.get(((Number) next9).intValue())).floatValue() - (fValueOf5 != null ? fValueOf5.floatValue() : 1.0f));
                                do {
                                    Object next10 = it15.next();
                                    float fAbs10 = Math.abs(((Number) arrayList12.get(((Number) next10).intValue())).floatValue() - (fValueOf5 != null ? fValueOf5.floatValue() : 1.0f));
                                    if (Float.compare(fAbs9, fAbs10) > 0) {
                                        next9 = next10;
                                        fAbs9 = fAbs10;
                                    }
                                } while (it15.hasNext());
                                closestIndex = next9;
                            }
                        }
                        Integer num7 = (Integer) closestIndex;
                        int iIntValue18 = num7 != null ? num7.intValue() : 0;
                        int sizeOrDefault13 = CollectionsKt.collectionSizeOrDefault(arrayList12, 10);
                        ArrayList arrayList13 = new ArrayList(sizeOrDefault13);
                        Iterator it16 = arrayList12.iterator();
                        while (it16.hasNext()) {
                            float fFloatValue3 = ((Number) it16.next()).floatValue();
                            // Two decimals with a dot separator, so 0.05 is shown as "0.05".
                            String strFormat2 = String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Float.valueOf(fFloatValue3)}, 1));
                            ShortcutAction shortcutValue14 = new SetDanmakuOpacityAction(fFloatValue3);
                            arrayList13.add(new ShortcutValueChoice(strFormat2, shortcutValue14));
                        }
                        shortcutValuePickerDef = new ShortcutValuePickerConfig(iIntValue18, arrayList13);
                        break;
                    default:
                        break;
                }
                // A null config means the type needs a value but has no case above; the user gets
                // a toast naming the raw type, and the action list is reopened for the same key
                // with its unchanged current value.
                if (shortcutValuePickerDef == null) {
                    Handler handler = ToastUtils.mainHandler;
                    ToastUtils.showShortToast(settingsActivity, "未知动作：".concat(str));
                    settingsDialogs.showActionDialog(i, this.value);
                } else {
                    Handler handler2 = DialogUtils.handler;
                    SettingsActivity settingsActivity2 = fetchException.activity;
                    List list15 = shortcutValuePickerDef.choices;
                    // Labels are copied in choice order, so a position in the dialog is also a
                    // position in `choices`.
                    int sizeOrDefault15 = CollectionsKt.collectionSizeOrDefault(list15, 10);
                    ArrayList arrayList15 = new ArrayList(sizeOrDefault15);
                    Iterator it18 = list15.iterator();
                    while (it18.hasNext()) {
                        arrayList15.add(((ShortcutValueChoice) it18.next()).label);
                    }
                    // This callback and the ShortcutSelectAction below receive the same fresh
                    // pickerHandled object, separate from handledFlag, along with the key and the
                    // host.
                    ScaledResources scaledResources = new ScaledResources(pickerHandled, settingsDialogs, i, shortcutValue2, 2);
                    SettingsRenderer fetchException2 = this.host.controller;
                    // Shows the picker with the derived checked index; ShortcutSelectAction gets
                    // the whole config, and the host's controller is read again here rather than
                    // reusing `this.controller`.
                    DialogUtils.showChoiceDialog(settingsActivity2, strJoinLabel, arrayList15, shortcutValuePickerDef.checkedIndex, scaledResources, null, new ShortcutSelectAction(shortcutValuePickerDef, pickerHandled, i, this.host, fetchException2), 80);
                }
            }
        }
        // Every path, including a missed index or an ignored type, ends by returning Unit.
        return Unit.INSTANCE;
    }
}
