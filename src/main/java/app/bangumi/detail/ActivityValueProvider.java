/*
 * Puts several BangumiDetailActivity behaviours behind one no-argument callback, chosen by the
 * kind fixed at construction. Kinds 0–2, 9 and the default read an intent extra; a non-positive
 * value means absent, and those kinds return null or false. The other kinds are click actions that
 * return kotlin.Unit. They follow or unfollow the season, run the header action, flip the main or
 * extra episode order, or start playback. Playback resumes the watched episode where the
 * activity's progress fields allow.
 */
package app.bangumi.detail;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import blbl.cat3399.feature.my.BangumiDetailActivity;

import java.util.Iterator;

import app.auth.AuthCookies;
import app.databinding.NavItemBinding;
import app.feed.BiliJsonUtil;
import app.focus.ToastUtils;
import blbl.cat3399.core.model.VideoCard;
import app.model.WatchProgress;
import app.net.api.AppSession;
import app.playback.settings.Preferences;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ActivityValueProvider extends C3.k_2 implements B3.a_2 {
    /**
     * Selects the branch taken in c(). Kinds above 9 fall to the default branch.
     */
    public final int kind;
    public final BangumiDetailActivity activity;

    public ActivityValueProvider(BangumiDetailActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object c() {
        kotlin.Unit unit = n3.k_2.a;
        BangumiDetailActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                // A positive continue_ep_id wins. Otherwise this falls back to
                // activity.initialEpId, so -1 or 0 yields that value instead of null.
                long continueEpId = activity.getIntent().getLongExtra("continue_ep_id", -1L);
                Long validEpId = continueEpId > 0L ? Long.valueOf(continueEpId) : null;
                if (validEpId == null) {
                    return (Long) activity.initialEpId.getValue();
                }
                return validEpId;
            }
            case 1: {
                // Only values above zero count, so an index of 0 returns null just like a missing
                // extra.
                int continueIndex = activity.getIntent().getIntExtra("continue_ep_index", -1);
                return continueIndex > 0 ? Integer.valueOf(continueIndex) : null;
            }
            case 2: {
                long epId = activity.getIntent().getLongExtra("ep_id", -1L);
                return epId > 0L ? Long.valueOf(epId) : null;
            }
            case 3: {
                // The launched job is stored back on the activity, so a second click while it runs
                // does nothing.
                kotlinx.coroutines.Job followJob = activity.followJob;
                // Ignore the click while a follow request is still running.
                if (followJob == null || !followJob.isActive()) {
                    AuthCookies authCookies = AppSession.cookies;
                    String message;
                    if (!authCookies.hasSession()) {
                        // Without a session, only a login prompt is shown. Its wording depends on
                        // whether the activity is in drama mode.
                        message = activity.isDrama() ? "请先登录后再追剧" : "请先登录后再追番";
                    } else {
                        // The loaded season ID is preferred. The intent value is only a fallback
                        // when the field is still null.
                        Long seasonId = activity.seasonId;
                        if (seasonId == null) {
                            seasonId = activity.seasonIdFromIntent();
                        }
                        if (seasonId != null && seasonId > 0L) {
                            // A null following state counts as not following. The task gets the
                            // current state together with the season ID.
                            boolean following = Boolean.TRUE.equals(activity.following);
                            activity.followJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FollowSeasonTask(following, activity, seasonId, null));
                            return unit;
                        }
                        // Shown when neither source gave a positive season ID.
                        message = "缺少 seasonId";
                    }
                    ToastUtils.showShortToast(activity, message);
                }
                return unit;
            }
            case 4:
                BangumiDetailActivity.handleHeaderAction(activity);
                return unit;
            case 5:
                BangumiDetailActivity.handleHeaderAction(activity);
                return unit;
            case 6: {
                // The new main order is written to shared preferences under
                // pgc_episode_order_reversed, so it survives restarts. The lists are then rebuilt.
                activity.episodeOrderReversed = !activity.episodeOrderReversed;
                boolean reversed = activity.episodeOrderReversed;
                Preferences preferences = AppSession.prefs;
                BiliJsonUtil.putBoolean(preferences.sharedPreferences, "pgc_episode_order_reversed", reversed);
                BangumiDetailActivity.refreshEpisodeLists(activity, true, false, 2);
                NavItemBinding nav = activity.binding;
                ((RecyclerView) nav.recycler).post(new BangumiDetailRunnable(activity, 1));
                return unit;
            }
            case 7: {
                // Unlike the main order, this flag is not written to preferences. The focus step
                // (kind 2) targets the extra order button.
                activity.extraOrderReversed = !activity.extraOrderReversed;
                BangumiDetailActivity.refreshEpisodeLists(activity, false, true, 1);
                NavItemBinding nav = activity.binding;
                ((RecyclerView) nav.recycler).post(new BangumiDetailRunnable(activity, 2));
                return unit;
            }
            case 8: {
                // Scans mainEpisodes in order for the first card whose non-null epId equals the
                // progress episode. Cards with a null epId are skipped.
                WatchProgress progress = activity.watchProgress;
                if (progress != null) {
                    Iterator iterator = activity.mainEpisodes.iterator();
                    long progressEpId = progress.epId;
                    Object item;
                    while (true) {
                        if (!iterator.hasNext()) {
                            item = null;
                            break;
                        }
                        item = iterator.next();
                        Long epId = ((VideoCard) item).epId;
                        if (epId != null && epId.longValue() == progressEpId) {
                            break;
                        }
                    }
                    VideoCard videoCard = (VideoCard) item;
                    if (videoCard != null) {
                        Long positionMs = null;
                        Long resumeEpId = activity.progressEpId;
                        // A start position is passed only if the activity's progressEpId is this
                        // same episode and at least 5 seconds were watched. For example, 42 s
                        // gives 42000 ms, while 3 s gives null.
                        if (resumeEpId != null && progressEpId == resumeEpId.longValue()) {
                            Long seconds = activity.progressSeconds;
                            if (seconds != null && seconds.longValue() >= 5L) {
                                positionMs = seconds * 1000L;
                            }
                        }
                        activity.playEpisode(videoCard, "main", positionMs);
                        return unit;
                    }
                }
                // Reached when there is no progress or no card matches it. Null here means a toast
                // instead of playback.
                VideoCard firstCard = (VideoCard) o3.j.H(activity.mainEpisodes);
                if (firstCard == null) {
                    ToastUtils.showShortToast(activity, "暂无可播放剧集");
                } else {
                    activity.playEpisode(firstCard, "main", null);
                }
                return unit;
            }
            case 9:
                // Defaults to false when the extra is absent.
                return Boolean.valueOf(activity.getIntent().getBooleanExtra("is_drama", false));
            default: {
                // A season_id of 0 or less, including the -1 default, returns null.
                long seasonId = activity.getIntent().getLongExtra("season_id", -1L);
                return seasonId > 0L ? Long.valueOf(seasonId) : null;
            }
        }
    }
}
