/*
 * Runs the detail screen's zero-argument actions, with mode choosing which one: scroll to top,
 * sort or collapse toggle, opening the player or the owner's UpDetailActivity, like, one-click
 * triple, coin, favourite, a deferred stats refresh, or a liveness check. The network actions
 * share the activity's Job fields. Each one checks that the jobs it conflicts with are not active,
 * launches a coroutine in the activity's lifecycle scope and stores it back in its own field, so a
 * repeat click while it runs is dropped or answered with a toast. Modes 5 to 8 read
 * AppSession.cookies, which must be set before they run. Every mode returns Unit except the
 * default, which returns a Boolean.
 */
package app.card;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.AuthCookies;
import app.databinding.NavItemBinding;
import app.focus.FocusUtilsKt;
import app.focus.ToastUtils;
import app.net.api.AppSession;
import app.player.ArchiveTripleActionState;
import blbl.cat3399.feature.following.UpDetailActivity;
import blbl.cat3399.feature.player.PlayerActivity;
import blbl.cat3399.feature.video.VideoDetailActivity;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class VideoDetailActions extends Lambda implements Function0 {
    /**
     * Selects the branch of invoke: 0 to 9 as handled below, and any other value runs the liveness
     * check.
     */
    public final int mode;
    public final VideoDetailActivity activity;

    public VideoDetailActions(VideoDetailActivity activity, int mode) {
        super(0);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                VideoDetailActivity activity = this.activity;
                NavItemBinding binding = activity.binding;
                // Only scroll when the list is not already at the top.
                if (binding != null && ((RecyclerView)binding.recycler).canScrollVertically(-1)) {
                    NavItemBinding currentBinding = activity.binding;
                    if (currentBinding != null) {
                        RecyclerView recycler = (RecyclerView)currentBinding.recycler;
                        Intrinsics.checkNotNullExpressionValue(recycler, "recycler");
                        FocusUtilsKt.smoothScrollToStart(recycler);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                VideoDetailActivity activity = this.activity;
                // Flips the sort order and then hands the activity to refreshDetail, so two clicks
                // restore the original order.
                activity.sortAscending = !activity.sortAscending;
                VideoDetailActivity.refreshDetail(activity);
                return Unit.INSTANCE;
            }
            case 2: {
                VideoDetailActivity activity = this.activity;
                // Same pattern as the sort toggle, applied to the collapsed flag.
                activity.collapsed = !activity.collapsed;
                VideoDetailActivity.refreshDetail(activity);
                return Unit.INSTANCE;
            }
            case 3: {
                VideoDetailActivity activity = this.activity;
                // bvid is trimmed before both the check and the intent extra.
                String bvid = StringsKt.trim(activity.currentBvid).toString();
                // The toast is shown only when StringsKt.isBlank accepts bvid and aid is null. A known aid
                // alone is enough to start the player.
                if (StringsKt.isBlank(bvid) && activity.currentAid == null) {
                    ToastUtils.showShortToast(activity, "缺少 bvid");
                } else {
                    // The trimmed bvid is put even when blank, which happens when only the aid is
                    // known. cid goes as -1 when the activity has none.
                    Intent baseIntent = new Intent(activity, PlayerActivity.class).putExtra("bvid", bvid);
                    Long cid = activity.cid;
                    Intent intent = baseIntent.putExtra("cid", cid != null ? cid.longValue() : -1L);
                    Number aid = activity.currentAid;
                    if (aid != null) {
                        intent.putExtra("aid", aid.longValue());
                    }
                    // The playlist token and index are forwarded only when the activity holds
                    // them.
                    String playlistToken = activity.playlistToken;
                    if (playlistToken != null) {
                        intent.putExtra("playlist_token", playlistToken);
                    }
                    Number playlistIndex = activity.playlistIndex;
                    if (playlistIndex != null) {
                        intent.putExtra("playlist_index", playlistIndex.intValue());
                    }
                    activity.startActivity(intent);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                String avatar = null;
                VideoDetailActivity activity = this.activity;
                Long upMid = activity.ownerMid;
                // Only a positive ownerMid opens the owner page. Null, 0 or a negative id shows a
                // toast instead, so ownerMid 0 leads to the toast.
                if (upMid == null || upMid.longValue() <= 0) {
                    upMid = null;
                }
                if (upMid == null) {
                    ToastUtils.showShortToast(activity, "未获取到 UP 主信息");
                } else {
                    Intent intent = new Intent(activity, UpDetailActivity.class).putExtra("mid", upMid.longValue());
                    String name = activity.ownerName;
                    if (name != null) {
                        // The name and avatar extras are put only when StringsKt.isBlank rejects them.
                        if (!(!StringsKt.isBlank(name))) {
                            name = null;
                        }
                        if (name != null) {
                            intent.putExtra("name", name);
                        }
                    }
                    // The avatar follows the same rule: a null or blank ownerFace leaves the extra
                    // out.
                    String upAvatar = activity.ownerFace;
                    if (upAvatar != null) {
                        if (!StringsKt.isBlank(upAvatar)) {
                            avatar = upAvatar;
                        }
                        if (avatar != null) {
                            intent.putExtra("avatar", avatar);
                        }
                    }
                    activity.startActivity(intent);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                VideoDetailActivity activity = this.activity;
                Job tripleJob = activity.tripleJob;
                // A like is skipped without a toast while the triple job or an earlier like job is
                // active, so the two never run at once.
                if (tripleJob == null || !tripleJob.isActive()) {
                    Job likeJob = activity.likeJob;
                    if (likeJob == null || !likeJob.isActive()) {
                        AuthCookies authCookies = AppSession.cookies;
                        if (authCookies == null) {
                            // Reading AppSession.cookies before it is set throws
                            // UninitializedPropertyAccessException rather than returning null.
                            Intrinsics.throwUninitializedPropertyAccessException("cookies");
                            throw null;
                        }
                        if (!authCookies.hasSession()) {
                            ToastUtils.showShortToast(activity, "请先登录后再点赞");
                        } else {
                            // A blank bvid ends the like without any effect, even when the user is
                            // logged in.
                            String bvid = StringsKt.trim(activity.currentBvid).toString();
                            if (!(!StringsKt.isBlank(bvid))) {
                                bvid = null;
                            }
                            if (bvid != null) {
                                // Requests the opposite of the current state, so isLiked true
                                // passes like = false to LikeVideoTask. Storing the job in likeJob
                                // makes the guard above drop further clicks until it finishes.
                                boolean like = !activity.isLiked;
                                activity.likeJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LikeVideoTask(activity, bvid, like, null));
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 6: {
                VideoDetailActivity activity = this.activity;
                // The triple needs all five jobs to be idle. A running triple drops the click
                // without a toast, while any other active job shows the busy toast.
                Job tripleJob = activity.tripleJob;
                if (tripleJob == null || !tripleJob.isActive()) {
                    Job likeJob = activity.likeJob;
                    if (likeJob == null || !likeJob.isActive()) {
                        Job coinJob = activity.coinJob;
                        if (coinJob == null || !coinJob.isActive()) {
                            Job favoriteJob = activity.favoriteJob;
                            if (favoriteJob == null || !favoriteJob.isActive()) {
                                Job favoriteSelectJob = activity.favoriteSelectJob;
                                if (favoriteSelectJob == null || !favoriteSelectJob.isActive()) {
                                    AuthCookies authCookies = AppSession.cookies;
                                    if (authCookies == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("cookies");
                                        throw null;
                                    }
                                    if (!authCookies.hasSession()) {
                                        ToastUtils.showShortToast(activity, "请先登录后再一键三连");
                                    } else {
                                        String bvid = StringsKt.trim(activity.currentBvid).toString();
                                        if (!(!StringsKt.isBlank(bvid))) {
                                            bvid = null;
                                        }
                                        if (bvid != null) {
                                            // aid and the user id are turned into null when
                                            // missing or not positive and are passed on as
                                            // nullable values; only bvid is required.
                                            Long aid = activity.currentAid;
                                            if (aid == null || aid.longValue() <= 0) {
                                                aid = null;
                                            }
                                            AuthCookies userCookies = AppSession.cookies;
                                            if (userCookies == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("cookies");
                                                throw null;
                                            }
                                            // The cookie is trimmed and parsed with toLongOrNull,
                                            // so text like "12a" gives null, and "0" is turned
                                            // into null by the positive check below.
                                            String userIdCookie = userCookies.getCookie("DedeUserID");
                                            Long userId = null;
                                            if (userIdCookie != null) {
                                                String userIdText = StringsKt.trim(userIdCookie).toString();
                                                if (userIdText != null) {
                                                    userId = StringsKt.toLongOrNull(userIdText);
                                                }
                                            }
                                            if (userId == null || userId.longValue() <= 0) {
                                                userId = null;
                                            }
                                            boolean liked = activity.isLiked;
                                            int coinCount = activity.coinCount;
                                            boolean favored = activity.isFavorited;
                                            // The current coin count, like and favourite state
                                            // decide whether anything is left to do. When
                                            // isTripleDone reports that everything is done, a
                                            // toast replaces the request.
                                            ArchiveTripleActionState tripleState = new ArchiveTripleActionState(coinCount, liked, favored);
                                            if (!tripleState.isTripleDone()) {
                                                // The task is tracked in tripleJob, which blocks
                                                // like, coin and favourite clicks while it is
                                                // active.
                                                activity.tripleJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoinVideoTask(bvid, aid, userId, tripleState, activity, null));
                                            } else {
                                                ToastUtils.showShortToast(activity, "已完成三连");
                                            }
                                        }
                                    }
                                } else {
                                    ToastUtils.showShortToast(activity, "操作进行中，请稍后");
                                }
                            } else {
                                ToastUtils.showShortToast(activity, "操作进行中，请稍后");
                            }
                        } else {
                            ToastUtils.showShortToast(activity, "操作进行中，请稍后");
                        }
                    } else {
                        ToastUtils.showShortToast(activity, "操作进行中，请稍后");
                    }
                }
                return Unit.INSTANCE;
            }
            case 7: {
                VideoDetailActivity activity = this.activity;
                Job tripleJob = activity.tripleJob;
                if (tripleJob == null || !tripleJob.isActive()) {
                    Job coinJob = activity.coinJob;
                    if (coinJob == null || !coinJob.isActive()) {
                        // Coins are given only while coinCount is below 2. At 2 or more the click
                        // does nothing and shows no toast. Only the triple and coin jobs block
                        // this mode.
                        if (activity.coinCount < 2) {
                            AuthCookies authCookies = AppSession.cookies;
                            if (authCookies == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("cookies");
                                throw null;
                            }
                            if (!authCookies.hasSession()) {
                                ToastUtils.showShortToast(activity, "请先登录后再投币");
                            } else {
                                String bvid = StringsKt.trim(activity.currentBvid).toString();
                                if (!(!StringsKt.isBlank(bvid))) {
                                    bvid = null;
                                }
                                if (bvid != null) {
                                    // Keeping the job in coinJob makes the guard above drop clicks
                                    // until it ends.
                                    activity.coinJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoinDonateTask(activity, bvid, null));
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 8: {
                VideoDetailActivity activity = this.activity;
                Job tripleJob = activity.tripleJob;
                if (tripleJob == null || !tripleJob.isActive()) {
                    Job favoriteJob = activity.favoriteJob;
                    if (favoriteJob == null || !favoriteJob.isActive()) {
                        Job favoriteSelectJob = activity.favoriteSelectJob;
                        if (favoriteSelectJob == null || !favoriteSelectJob.isActive()) {
                            AuthCookies authCookies = AppSession.cookies;
                            if (authCookies == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("cookies");
                                throw null;
                            }
                            // Unlike the other modes, login here means the cookie yields a
                            // positive user id, which is then passed to the folder task;
                            // hasSession is not consulted.
                            String userIdCookie = authCookies.getCookie("DedeUserID");
                            Long userId = null;
                            if (userIdCookie != null) {
                                String userIdText = StringsKt.trim(userIdCookie).toString();
                                if (userIdText != null) {
                                    userId = StringsKt.toLongOrNull(userIdText);
                                }
                            }
                            if (userId == null || userId.longValue() <= 0) {
                                userId = null;
                            }
                            if (userId == null) {
                                ToastUtils.showShortToast(activity, "请先登录后再收藏");
                            } else {
                                // A positive aid is required, and the bvid is passed exactly as
                                // stored, without trimming or a blank check.
                                Long aid = activity.currentAid;
                                if (aid == null || aid.longValue() <= 0) {
                                    aid = null;
                                }
                                if (aid != null) {
                                    String bvid = activity.currentBvid;
                                    // Stored in favoriteJob, which the guards of this mode and of
                                    // the triple check.
                                    activity.favoriteJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FavoriteFolderSelectTask(activity, bvid, userId, aid, null));
                                } else {
                                    ToastUtils.showShortToast(activity, "未获取到 aid，暂不支持收藏");
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 9: {
                VideoDetailActivity activity = this.activity;
                NavItemBinding binding = activity.binding;
                if (binding != null) {
                    ((RecyclerView)binding.recycler).post(new HeaderRefreshTask(activity, 1));
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            default: {
                Activity activity = this.activity;
                // Returns true only while the activity is neither finishing nor destroyed; it is
                // false once finish() has been called.
                return Boolean.valueOf((activity.isFinishing() || activity.isDestroyed()) ? false : true);
            }
        }
    }
}
