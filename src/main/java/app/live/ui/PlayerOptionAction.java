/*
 * Two-argument callback that gives its three Object fields a different type for each kind. The
 * first argument is an index for kinds 0 to 3, a page number for kind 4 and a byte count
 * otherwise. Kinds 0 to 3 look up the chosen label in the list held by target and apply it to a
 * player screen. Kind 4 turns a raw page into a de-duplicated app.loader.PagedResult with the next
 * page number. The remaining kind throttles upload progress shown in a ProgressDialog. Every kind
 * except 4 returns UnitValue.INSTANCE.
 */
package app.live.ui;

import android.os.Handler;

import androidx.media3.exoplayer.ExoPlayer;

import blbl.cat3399.feature.live.LivePlayerActivity;
import blbl.cat3399.feature.player.PlayerActivity;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.LongRef;
import core.TextStyles;
import app.common.Companions;
import app.player2.AudioLeveler;
import app.player2.ExoMediaPlayer;
import app.player2.MediaPlayer;
import app.player2.PlayerKind;
import app.feed.BiliJsonUtil;
import app.feed.PagedResult;
import app.focus.DispatchLambda;
import app.focus.ToastUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.collections.EmptyList;
import lists.ListUtils;
import math.MathUtils;
import app.player.DanmakuLevel;
import app.player.PlayerUtils;
import app.player.SubtitleItem;
import app.ui.popup.ProgressDialog;
import app.playback.settings.Preferences;
import text.StringUtils;
import unit.UnitValue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Two-argument callback whose kind selects the action: 0 audio balance, 1 subtitle, 2 player kind,
 * 3 quality, 4 paging, otherwise upload progress.
 */
public final class PlayerOptionAction extends Lambda implements Function2 {
    public final int kind;
    /**
     * For kinds 0 to 3, the option labels indexed by the first argument. For kind 4, a Function3
     * that decides the third PagedResult value. Otherwise, an IntRef holding the last percentage
     * shown.
     */
    public final Object target;
    /**
     * Preferences for kind 0, PlayerActivity for kinds 1 and 3, the current PlayerKind for kind 2,
     * a Function1 producing each item's key for kind 4, and otherwise a LongRef holding the last
     * update time.
     */
    public final Object host;
    /**
     * LivePlayerActivity for kind 0, MediaPlayer for kind 1, PlayerActivity for kind 2, ExoPlayer
     * for kind 3, the Set of keys already shown for kind 4, and otherwise a ProgressDialog that
     * may be null.
     */
    public final Object data;

    public PlayerOptionAction(Object target, Object host, Object data, int kind) {
        super(2);
        this.kind = kind;
        this.target = target;
        this.host = host;
        this.data = data;
    }

    @Override
    public final Object invoke(Object seedObj, Object paramObj) {
        int kind = this.kind;
        // Every kind reads seedObj as a Number, so it is cast once before the switch.
        Number number = (Number) seedObj;
        switch (kind) {
            case 0: {
                int iIntValue = number.intValue();
                // When getOrNull yields null for the index, the level falls back to
                // DanmakuLevel.Off. That fallback is also what gets saved to preferences.
                DanmakuLevel danmakuLevel = (DanmakuLevel) ListUtils.getOrNull(iIntValue, (List) this.target);
                if (danmakuLevel == null) {
                    danmakuLevel = DanmakuLevel.Off;
                }

                ((Preferences) this.host).setAudioLevel(danmakuLevel.key);

                LivePlayerActivity livePlayerActivity = (LivePlayerActivity) this.data;
                MediaPlayer mediaPlayer = livePlayerActivity.player;
                String str;

                // Only an ExoMediaPlayer has a leveler. Other players still get the preference
                // saved, plus a toast with the fixed not-supported message.
                if (mediaPlayer instanceof ExoMediaPlayer) {
                    ExoMediaPlayer exoMediaPlayer = (ExoMediaPlayer) mediaPlayer;
                    AudioLeveler leveler = exoMediaPlayer.leveler;
                    // The leveler's params are rebuilt and applied only when the level actually
                    // changes, so picking the current level again does no audio work.
                    if (leveler.level != danmakuLevel) {
                        leveler.level = danmakuLevel;
                        leveler.params = Companions.paramsFor(danmakuLevel);
                        leveler.apply();
                    }
                    Handler handler = ToastUtils.mainHandler;
                    str = "音频平衡：" + danmakuLevel.label;
                } else {
                    str = "当前播放器内核不支持音频平衡";
                }

                ToastUtils.showShortToast(livePlayerActivity, str);

                // Runs after the toast whatever the player type, so the activity's own handling
                // sees the newly saved level.
                livePlayerActivity.applyAudioLevel();
                return UnitValue.INSTANCE;
            }
            case 1: {
                int iIntValue3 = number.intValue();
                Object objH = ListUtils.getOrNull(iIntValue3, (List) this.target);
                // A null lookup result does nothing. Otherwise the label is applied through
                // PlayerUtils.applySubtitle with the host activity and the player.
                if (objH != null) {
                    String str3 = (String) objH;
                    PlayerUtils.applySubtitle((PlayerActivity) this.host, str3, (MediaPlayer) this.data);
                }
                return UnitValue.INSTANCE;
            }
            case 2: {
                int iIntValue4 = number.intValue();
                // This kind uses List.get, so an index outside the list throws
                // IndexOutOfBoundsException. Any label other than exactly "IjkPlayer" maps to
                // ExoPlayer.
                boolean isIjk = Objects.equals(((List) this.target).get(iIntValue4), "IjkPlayer");
                PlayerKind ijkPlayer = PlayerKind.IjkPlayer;
                PlayerKind playerKind;
                if (isIjk) {
                    playerKind = ijkPlayer;
                } else {
                    playerKind = PlayerKind.ExoPlayer;
                }

                // Choosing the kind already in use does nothing. Switching to IjkPlayer goes
                // through NativeLibPrompt with a DispatchLambda (kind 7) carrying the activity and
                // kind, while ExoPlayer switches directly.
                if (playerKind != (PlayerKind) this.host) {
                    PlayerActivity playerActivity2 = (PlayerActivity) this.data;

                    if (playerKind == ijkPlayer) {
                        app.player2.NativeLibPrompt.run(playerActivity2, new DispatchLambda(7, playerActivity2, playerKind));
                    } else {
                        PlayerUtils.switchPlayerKind(playerActivity2, playerKind, null, null, null, false);
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 3: {
                int iIntValue5 = number.intValue();
                String str8 = (String) ListUtils.getOrNull(iIntValue5, (List) this.target);
                if (str8 == null) {
                    str8 = "";
                }
                // A label containing the auto text maps to "auto". Any other label is matched
                // exactly against each option's lanDoc, and the matching option's lan is used.
                boolean isAuto = StringUtils.containsText(str8, false, "自动");
                PlayerActivity playerActivity = (PlayerActivity) this.host;
                String strD;

                if (!isAuto) {
                    Iterator it = playerActivity.qualityOptions.iterator();
                    Object objNext;
                    do {
                        if (!it.hasNext()) {
                            objNext = null;
                            break;
                        }
                        objNext = it.next();
                    } while (!Objects.equals(((SubtitleItem) objNext).lanDoc, str8));

                    SubtitleItem subtitleItem = (SubtitleItem) objNext;
                    // Unknown labels fall back to the first available option.
                    if (subtitleItem == null || (strD = subtitleItem.lan) == null) {
                        strD = ((SubtitleItem) ListUtils.first(playerActivity.qualityOptions)).lan;
                    }
                } else {
                    strD = "auto";
                }
                PlayerUtils.applyQuality(playerActivity, strD, (ExoPlayer) this.data);
                return UnitValue.INSTANCE;
            }
            case 4: {
                int page = number.intValue();
                PagedResult result = (PagedResult) paramObj;
                List list6 = result.items;
                app.loader.PagedResult state;
                // An empty page keeps the same page number and reports true as the third PagedResult
                // value.
                if (list6.isEmpty()) {
                    EmptyList emptyItems = EmptyList.INSTANCE;
                    Integer numValueOf = page;
                    state = new app.loader.PagedResult(emptyItems, numValueOf, true);
                } else {
                    int size = list6.size();
                    // seen only collects keys from this page. Keys from earlier pages are checked
                    // through the Set in data.
                    HashSet seen = new HashSet<>(size);
                    ArrayList arrayList = new ArrayList<>();
                    for (Object p0c : list6) {
                        Object objInvoke3 = ((Function1) this.host).invoke(p0c);
                        // Keeps only items whose key is neither already shown nor repeated in this page.
                        if (((Set) this.data).contains(objInvoke3) ? false : seen.add(objInvoke3)) {
                            arrayList.add(p0c);
                        }
                    }
                    // A non-empty page always advances to page + 1, even if every item was
                    // filtered out. For example, page 3 whose 20 items are all already in data
                    // yields an empty list, next page 4, and the Function3's verdict.
                    Integer nextPage = 1 + page;
                    Integer currentPage = page;
                    // The Func3 decides the third PagedResult value from the page, the raw result
                    // and the filtered items.
                    boolean hasMore = (Boolean) ((Function3) this.target).invoke(currentPage, result, arrayList);
                    state = new app.loader.PagedResult(arrayList, nextPage, hasMore);
                }
                return state;
            }
            default: {
                long jLongValue = number.longValue();
                // paramObj is the total. When the total is 0 or less, nothing is computed or
                // shown, which avoids dividing by zero.
                long jLongValue2 = ((Number) paramObj).longValue();
                if (jLongValue2 > 0L) {
                    // The percentage is max(done, 0) * 100 / total, clamped to 0 to 100. For
                    // example, 3,500 of 10,000 gives 35, and a done value above the total is
                    // capped at 100.
                    int i2a = MathUtils.clamp((int) (MathUtils.max(jLongValue, 0L) * 100L / jLongValue2), 0, 100);
                    long now = System.currentTimeMillis();
                    IntRef lastPercent = (IntRef) this.target;
                    int previous = lastPercent.element;
                    LongRef lastTime = (LongRef) this.host;
                    // Updates only when the percentage changed or at least 80 ms have passed.
                    if (i2a != previous || now - lastTime.element >= 80L) {
                        lastPercent.element = i2a;
                        lastTime.element = now;
                        // The size text is both amounts formatted by formatSize and joined with
                        // "/", and it is appended to the percentage in the message.
                        String strJoin = BiliJsonUtil.concat(TextStyles.formatSize(jLongValue), "/", TextStyles.formatSize(jLongValue2));
                        ProgressDialog progressDialog = (ProgressDialog) this.data;
                        // With a null dialog, the refs still advance but nothing is displayed.
                        if (progressDialog != null) {
                            progressDialog.setProgress(i2a);
                        }
                        if (progressDialog != null) {
                            progressDialog.setMessage("上传中… " + i2a + "% " + strJoin);
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
