/*
 * Wraps the detail page's triple action as a block for a coroutine launch. The constructor keeps
 * the video ids, user id, shared state and page. Each invoke hands them and the caller's
 * continuation to coinVideoTask and returns its result.
 */
package app.card;

import app.player.ArchiveTripleActionState;
import blbl.cat3399.feature.video.VideoDetailActivity;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** The triple (like + coin + favourite) job of the video detail page (coinVideoTask) as the block that launch runs. */
public final class CoinVideoTask implements Function2<Object, Continuation<? super kotlin.Unit>, Object> {
    public final String bvid;
    public final Long aid;
    public final Long userId;
    /**
     * The same ArchiveTripleActionState object the caller holds is kept, so the task and the
     * caller share its changes.
     */
    public final ArchiveTripleActionState state;
    public final VideoDetailActivity activity;

    public CoinVideoTask(String bvid, Long aid, Long userId, ArchiveTripleActionState state, VideoDetailActivity activity, Continuation<?> completion) {
        this.bvid = bvid;
        this.aid = aid;
        this.userId = userId;
        this.state = state;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super kotlin.Unit> continuation) {
        return CoinVideoTaskKt.coinVideoTask(bvid, aid, userId, state, activity, continuation);
    }
}
